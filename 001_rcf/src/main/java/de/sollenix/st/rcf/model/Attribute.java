package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractAttributeBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents an RCF attribute
 */
public final class Attribute {

	private final Relation<? extends Entry> relation;
	protected final AbstractAttributeBinding binding;
	
	private final String name;
	private final AttributeType type;
	private final boolean isList;
	private final boolean isEnum;
	private Relation<? extends Entry> referencedRelation;
	private final List<String> enumValues;

	/**
	 * @param deferReferencedRelation If true, referencedRelation is initially null.
	 */
	protected Attribute(AbstractAttributeBinding binding, Relation<? extends Entry> relation, boolean deferReferencedRelation) {
		this.relation = relation;
		this.binding = binding;
		
		this.name = binding.getName();
		this.type = binding.getType();
		this.isList = binding.isList();
		this.isEnum = binding.isEnum();
		// With deferReferencedRelation true, no lookup happens, so the referenced relation need not
		// be registered in the RCF yet; it can be set later through setReferencedRelation.
		if (deferReferencedRelation) {
			this.referencedRelation = null;
		} else {
			// getRelation throws NoSuchRelationException if the referenced relation is not yet
			// known to the RCF.
			this.referencedRelation = binding.getReferencedRelation() == null ? null : relation.getRCF().getRelation(
					binding.getReferencedRelation().getName());
		}
		this.enumValues =binding.getEnumValues();
	}

	protected Attribute(AbstractAttributeBinding binding, Relation<? extends Entry> relation) {
		this(binding, relation, false);
	}

	/**
	 * @return String with the name of the attribute
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Type of the attribute
	 */
	public AttributeType getType() {
		return type;
	}

	/**
	 * @return True iff this attribute may be composed of several values of its type, which are handled like a list.
	 */
	public boolean isList() {
		return isList;
	}

	/**
	 * @return True iff this attribute's values are restricted to a set of values.
	 */
	public boolean isEnum() {
		return isEnum;
	}

	/**
	 * @return Relation of which this attribute is an element
	 */
	public Relation<? extends Entry> getRelation() {
		return relation;
	}

	/**
	 * This may return null if no referenced relation is set.
	 * @return iff {@link #getType()} == {@link AttributeType#REFERENCE}, the relation which this attribute references
	 */
	public Relation<? extends Entry> getReferencedRelation() {
		return referencedRelation;
	}

	protected void setReferencedRelation(Relation<? extends Entry> rel) {
		referencedRelation = rel;
	}

	/**
	 * @return iff {@link #isEnum()} == true, a copy of the list of all possible values of the attribute.
	 */
	public List<String> getEnumValues() {
		// Returns a copy, so callers cannot change the allowed values.
		return new ArrayList<String>(enumValues);
	}

	protected AbstractAttributeBinding getBinding() {
		return binding;
	}

}
