package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractRelationBinding;

/**
 * Factory class for creating relation objects in the rcf package.
 */
public class RelationFactory {
	/**
	 * Builds the relation subclass that matches the binding's name, or a plain relation for a
	 * relation outside the schema. Referenced relations are left for the caller to set.
	 */
	protected static Relation<? extends Entry> createRelation(AbstractRelationBinding binding, AbstractRCF rcf) {
		switch (EntryType.toEntryType(binding.getName())) {
##CREATE_RELATION_CASES##		default:
			return new Relation<Entry>(binding, rcf, true);
		}
	}
}
