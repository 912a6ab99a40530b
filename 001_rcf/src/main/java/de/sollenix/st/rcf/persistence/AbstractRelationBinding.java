/*
 * Backend contract for a named relation (a table of entries) inside an RCF binding: it creates,
 * looks up and deletes entries by integer id, defines attributes that may be lists, enums or
 * references to another relation, and iterates over its entries.
 */
package de.sollenix.st.rcf.persistence;

import de.sollenix.st.rcf.model.AttributeType;

import java.util.List;

public abstract class AbstractRelationBinding {
	protected final AbstractRCFBinding rcf;
	protected final String name;

	public AbstractRelationBinding(AbstractRCFBinding rcf, String name) {
		this.rcf = rcf;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract AbstractEntryBinding getEntry(int id);

	public abstract AbstractEntryBinding createEntry();

	public abstract void deleteEntry(int id);

	public abstract AbstractAttributeBinding getAttribute(String name);

	public abstract List<AbstractAttributeBinding> getAttributes();

	public abstract boolean hasAttribute(String name);

	/**
	 * enumValues is varargs, so callers adding a non-enum attribute may pass none.
	 */
	public abstract AbstractAttributeBinding addAttribute(String name,
			AttributeType type, boolean isList, boolean isEnum,
			AbstractRelationBinding referencedRelation, String... enumValues);
	
	public abstract int size();

	public AbstractRCFBinding getRcf() {
		return rcf;
	}

	public abstract AbstractRelationIteratorBinding iterator();
}
