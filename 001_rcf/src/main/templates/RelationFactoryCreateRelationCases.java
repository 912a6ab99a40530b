		/**
		 * Builds this relation's own class for a binding of its name.
		 */
		case ##RELATION_NAME_UPPERCASE##:
			return new ##RELATION_NAME_PLURAL##(binding, rcf);
