
	/**
	 * Typed lookup: the entry from getEntry, cached or new, cast to this class.
	 */
	protected ##RELATION_NAME## get##RELATION_NAME##(##RELATION_NAME_PLURAL## relation, AbstractEntryBinding aeb) {
		return (##RELATION_NAME##) getEntry(relation, aeb);
	}
