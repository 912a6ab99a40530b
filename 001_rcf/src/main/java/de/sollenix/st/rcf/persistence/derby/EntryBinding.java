/*
 * Represents one row, chosen by id, of a relation and passes each typed read and write to that
 * relation's RelationAccessor, together with the row id and the attribute cast to
 * AttributeBinding. A reference is kept as the target's integer id: setEntry writes it with
 * setInt, and getEntry reads it back into a new EntryBinding on the referenced relation. List
 * values come back as a new ValueListBinding for this entry and attribute. The casts need
 * attributes from this package, or they throw ClassCastException.
 */
package de.sollenix.st.rcf.persistence.derby;

import de.sollenix.st.rcf.exceptions.ValueNotSetException;
import de.sollenix.st.rcf.persistence.AbstractAttributeBinding;
import de.sollenix.st.rcf.persistence.AbstractEntryBinding;
import de.sollenix.st.rcf.persistence.AbstractValueListBinding;

public  class EntryBinding extends AbstractEntryBinding {

	/**
	 * Taken from the relation once, in the constructor; every getter and setter goes through it.
	 */
	private final RelationAccessor relationAccessor;
	
	protected EntryBinding(RelationBinding relation, int id) {
		super(relation, id);
		RelationBinding r = (RelationBinding) relation;
		this.relationAccessor = r.getRelationAccessor();
	}

	@Override
	public boolean getBool(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		return relationAccessor.getBool(id, (AttributeBinding) attribute);
	}
			
	@Override
	public AbstractEntryBinding getEntry(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		// The referenced entry is built on the attribute's referenced relation, using the stored
		// integer as its id.
		return new EntryBinding((RelationBinding) attribute.getReferencedRelation(), getInt(attribute));
	}

	@Override
	public float getFloat(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		return relationAccessor.getFloat(id, (AttributeBinding) attribute);
	}

	@Override
	public int getInt(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		return relationAccessor.getInt(id,(AttributeBinding) attribute);
	}
	
	@Override
	public String getString(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		return relationAccessor.getString(id,(AttributeBinding) attribute);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> AbstractValueListBinding<T> getList(AbstractAttributeBinding attribute) {
		// Each call builds a fresh list binding bound to this entry and attribute.
		return (ValueListBinding<T>) new ValueListBinding<T>((AttributeBinding) attribute, this);
	}

	@Override
	public void setBool(AbstractAttributeBinding attribute, boolean value) {
		relationAccessor.setBool(id, value, (AttributeBinding) attribute);
	}

	@Override
	public void setEntry(AbstractAttributeBinding attribute,
			AbstractEntryBinding value) {
		// value must be non-null; only its id is stored, e.g. an entry with id 7 leaves 7 in the
		// column.
		setInt(attribute, value.getId());
	}

	@Override
	public void setFloat(AbstractAttributeBinding attribute, float value) {
		relationAccessor.setFloat(id, value, (AttributeBinding) attribute);
	}

	@Override
	public void setInt(AbstractAttributeBinding attribute, int value) {
		relationAccessor.setInt(id, value,(AttributeBinding) attribute);
	}

	@Override
	public void setString(AbstractAttributeBinding attribute, String value) {
		relationAccessor.setString(id, value, (AttributeBinding) attribute);
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void store() {

	}

	@Override
	public int getId() {
		// The id field is set by the superclass constructor and does not change.
		return id;
	}
	
	@Override
	public void unset(AbstractAttributeBinding attribute) {
		;
	}
	
	@Override
	public boolean isSet(AbstractAttributeBinding attribute) {
		throw new RuntimeException();
	}
}
