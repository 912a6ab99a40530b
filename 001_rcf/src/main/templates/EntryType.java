package de.sollenix.st.rcf.model;

/**
 * The type of an entry: one for each relation of the schema, and ENTRY for any other relation.
 */
public enum EntryType {

	ENTRY, ##ENTRY_TYPE_INIT##

	/**
	 * @return The type of the entries of the relation with the given name.
	 */
	public static EntryType toEntryType(String relationName) {
		for (EntryType type : values()) {
			if (type.name().equals(relationName.toUpperCase())) {
				return type;
			}
		}
		return ENTRY;
	}
}
