package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

/**
 * Factory class for creating entry objects in the rcf package.
 */
public class EntryFactory {
	/**
	 * Builds the entry subclass that matches the relation, chosen by the relation's name.
	 */
	protected static Entry genericCreateEntry(Relation<? extends Entry> relation, AbstractEntryBinding aeb) {
		EntryType et = EntryType.toEntryType(relation.getName());

		switch (et) {
##CREATE_ENTRY_CASES##		case ENTRY:
			return createEntry((Relation<Entry>) relation, aeb);
		}

		throw new AssertionError();
	}

	private static Entry createEntry(Relation<Entry> relation, AbstractEntryBinding aeb) {
		return new Entry(relation, aeb, EntryType.ENTRY);
	}
##CREATE_METHODS##}
