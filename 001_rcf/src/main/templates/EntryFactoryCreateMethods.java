
	/**
	 * Builds the entry object of this relation for one stored entry.
	 */
	protected static ##RELATION_NAME## create##RELATION_NAME##(##RELATION_NAME_PLURAL## relation, AbstractEntryBinding aeb) {
		return new ##RELATION_NAME##(relation, aeb);
	}
