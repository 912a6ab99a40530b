/*
 * Typed view of one metadata record holding three string attributes: key, value and type. Each is
 * read and written through the generic Entry storage using the Attribute objects of the Metadatas
 * relation kept in concreteRelation. Every attribute has a getter, a getter that takes a fallback,
 * a setter and an is-set check.
 */
package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

public final class Metadata extends Entry {
	private final Metadatas concreteRelation;

	protected Metadata(Metadatas relation, AbstractEntryBinding aeb) {
		super(relation, aeb, EntryType.toEntryType("Metadata"));
		this.concreteRelation = relation;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Relation<Metadata> getRelation() {
		return (Relation<Metadata>) super.getRelation();
	}

	public String getKey() {
		String key = super.getString(concreteRelation.getKeyAttribute());
		return key;
	}

	/**
	 * Hands defaultValue to Entry.getString together with the key attribute; Entry decides when
	 * the fallback is returned instead of a stored value.
	 */
	public String getKey(String defaultValue) {
		String key = super.getString(concreteRelation.getKeyAttribute(), defaultValue);
		return key;
	}

	public void setKey(String key) {
		super.setString(concreteRelation.getKeyAttribute(), key);
	}

	public boolean isKeySet() {
		return super.isSet(concreteRelation.getKeyAttribute());
	}

	public String getValue() {
		String value = super.getString(concreteRelation.getValueAttribute());
		return value;
	}

	public String getValue(String defaultValue) {
		String value = super.getString(concreteRelation.getValueAttribute(), defaultValue);
		return value;
	}

	public void setValue(String value) {
		super.setString(concreteRelation.getValueAttribute(), value);
	}

	public boolean isValueSet() {
		return super.isSet(concreteRelation.getValueAttribute());
	}

	/**
	 * Type is free text like key and value; nothing in this class checks it against the stored
	 * value.
	 */
	public String getType() {
		String type = super.getString(concreteRelation.getTypeAttribute());
		return type;
	}

	public String getType(String defaultValue) {
		String type = super.getString(concreteRelation.getTypeAttribute(), defaultValue);
		return type;
	}

	public void setType(String type) {
		super.setString(concreteRelation.getTypeAttribute(), type);
	}

	public boolean isTypeSet() {
		return super.isSet(concreteRelation.getTypeAttribute());
	}
}
