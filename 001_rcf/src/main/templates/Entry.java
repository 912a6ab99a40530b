/*
 * Entry of one schema relation: it hands the relation and its entry type to Entry, and keeps the
 * relation as its own class so the accessors can call that class's attribute getters.
 */
package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

##IMPORTS##

/**
 * Contains all information about a ##RELATION_NAME##.
 */
public final class ##RELATION_NAME## extends Entry {

	private final ##RELATION_NAME_PLURAL## concreteRelation;

	protected ##RELATION_NAME##(##RELATION_NAME_PLURAL## relation, AbstractEntryBinding aeb) {
		super(relation, aeb, EntryType.toEntryType("##RELATION_NAME##"));
		this.concreteRelation = relation;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Relation<##RELATION_NAME##> getRelation() {
		return (Relation<##RELATION_NAME##>) super.getRelation();
	}

##ATTRIBUTE_ACCESSOR_METHODS##
##ENTRY_EXTENSIONS##
}
