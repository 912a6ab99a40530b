/*
 * Describes one attribute of a relation for a storage backend: its name, type, list and enum
 * flags, enum values and referenced relation, with the owning relation kept by this base class.
 */
package de.sollenix.st.rcf.persistence;

import de.sollenix.st.rcf.model.AttributeType;

import java.util.List;

public abstract class AbstractAttributeBinding {
	protected final AbstractRelationBinding relation;

	protected AbstractAttributeBinding(String name, AbstractRelationBinding relation) {
		this.relation = relation;
	}

	public abstract String getName();

	public abstract AttributeType getType();

	public abstract boolean isList();

	public abstract boolean isEnum();

	public abstract List<String> getEnumValues();

	public abstract AbstractRelationBinding getReferencedRelation();

	public AbstractRelationBinding getRelation() {
		return relation;
	}
}
