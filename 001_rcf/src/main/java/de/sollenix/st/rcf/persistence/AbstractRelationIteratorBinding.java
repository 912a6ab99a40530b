package de.sollenix.st.rcf.persistence;

import java.util.Iterator;

/**
 * Iterates over the entries of one relation.
 */
public abstract class AbstractRelationIteratorBinding implements Iterator<AbstractEntryBinding> {
	protected final AbstractRelationBinding relation;

	protected AbstractRelationIteratorBinding(AbstractRelationBinding relation) {
		this.relation = relation;
	}
}
