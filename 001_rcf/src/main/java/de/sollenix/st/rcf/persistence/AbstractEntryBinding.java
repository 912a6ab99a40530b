/*
 * Backend contract for one entry (row) of a relation, addressed by relation and id. Typed getters
 * and setters read or write a single attribute value for this entry, using attribute bindings of
 * the same relation. Getters throw ValueNotSetException when the value is unset, and isSet checks
 * for that first. unset clears a value, getList gives list-valued attributes and getEntry follows
 * a reference attribute to another entry. store commits changes in backends that need it.
 */
package de.sollenix.st.rcf.persistence;

import de.sollenix.st.rcf.exceptions.ValueNotSetException;

public abstract class AbstractEntryBinding {
	protected final AbstractRelationBinding relation;

	protected final int id;

	protected AbstractEntryBinding(AbstractRelationBinding relation, int id) {
		this.relation = relation;
		this.id = id;
	}

	public abstract int getId();

	public abstract int getInt(AbstractAttributeBinding attribute)
			throws ValueNotSetException;

	public abstract void setInt(AbstractAttributeBinding attribute, int value);

	public abstract float getFloat(AbstractAttributeBinding attribute)
			throws ValueNotSetException;

	public abstract void setFloat(AbstractAttributeBinding attribute, float value);

	public abstract String getString(AbstractAttributeBinding attribute)
			throws ValueNotSetException;

	public abstract void setString(AbstractAttributeBinding attribute, String value);

	public abstract boolean getBool(AbstractAttributeBinding attribute)
			throws ValueNotSetException;

	public abstract void setBool(AbstractAttributeBinding attribute, boolean value);

	public abstract <T> AbstractValueListBinding<T> getList(
			AbstractAttributeBinding attribute);

	public abstract AbstractEntryBinding getEntry(AbstractAttributeBinding attribute)
			throws ValueNotSetException;

	public abstract void setEntry(AbstractAttributeBinding attribute, AbstractEntryBinding value);

	public abstract boolean isSet(AbstractAttributeBinding attribute);

	public abstract void unset(AbstractAttributeBinding attribute);

	public abstract void store();
}
