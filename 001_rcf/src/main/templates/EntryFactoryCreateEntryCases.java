		/**
		 * Sends this relation's entry type to its own create method.
		 */
		case ##RELATION_NAME_UPPERCASE##:
			return create##RELATION_NAME##((##RELATION_NAME_PLURAL##) relation, aeb);
