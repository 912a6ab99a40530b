package de.sollenix.st.rcf.schema;

import de.sollenix.st.rcf.model.AttributeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is the plain old java object representation of 
 * RCF-attributes.
 * 
 */
public class AttributePOJO {
	
	/** The name of this attribute. */
	private String name = null;
	
	/** The type of this attribute. */
	private AttributeType type = null;
	
	/** If true, this attribute is an enumeration. */
	private boolean isEnum = false;
	
	/** If true, this attribute is a list. */
	private boolean isList = false;
	
	/** The related relation if this attribute hold a reference. */
	private RelationPOJO referencedRelation = null;
	
	/** The values of this attributes. Iff isEnum is true. */
	private final List<String> enumValues;

	/**
	 * Creates a new empty POJO.
	 */
	protected AttributePOJO() {
		// Fields keep their defaults until the setters are called; the enum value list starts
		// empty and is never replaced.
		enumValues = new ArrayList<String>();
	}

	/**
	 * Creates a new POJO.
	 * 
	 * @param name
	 *            The name of this attribute.
	 * @param type
	 *            The type of this attribute.
	 * @param isEnum
	 *            If true, the attribute is an enumeration type.
	 * @param isList
	 *            If true, the attribute is a list type.
	 * @param referencedRelation
	 *            If {@link #type} is AttributeType.REFERENCE this should be set
	 *            to the referenced relation.
	 * @param values
	 *            The enumerated values if isEnum = true.
	 */
	protected AttributePOJO(String name, AttributeType type, boolean isEnum,
			boolean isList, RelationPOJO referencedRelation, String... values) {
		this.name = name;
		this.type = type;
		this.isEnum = isEnum;
		this.isList = isList;
		this.referencedRelation = referencedRelation;
		enumValues = new ArrayList<String>();
		// With no values passed the list stays empty. Values keep their argument order.
		Collections.addAll(enumValues, values);
		// The check runs once after all values are in, so a repeated value throws RuntimeException
		// from the constructor.
		checkEnumValues();
	}

	/**
	 * Checks all enum values for duplicates.
	 */
	private void checkEnumValues() {
		// Searches the list for every value, so the cost grows with the square of the number of
		// values.
		for (String value : enumValues) {
			// A value found at two positions occurs twice, whether or not both are the same object.
			if (enumValues.indexOf(value) != enumValues.lastIndexOf(value))
				throw new RuntimeException(
						"Got a non-distinct set of enum values!");
		}
		
	}

	/**
	 * @return The name of this attribute.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return The type of this attribute.
	 */
	public AttributeType getType() {
		return type;
	}

	/**
	 * @return True if the attribute is an enumeration type.
	 */
	public boolean isEnum() {
		return isEnum;
	}

	/**
	 * @return True if the attribute is a list type.
	 */
	public boolean isList() {
		return isList;
	}

	/**
	 * @return The referenced relation. May be null.
	 */
	public RelationPOJO getReferencedRelation() {
		return referencedRelation;
	}

	/**
	 * @return The list of enum values.
	 */
	public List<String> getEnumValues() {
		// Returns the field itself, so changes made through it are not checked for duplicates.
		return enumValues;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            The name of this attribute.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            The type of this attribute.
	 */
	public void setType(AttributeType type) {
		this.type = type;
	}

	/**
	 * Sets the isEnum flag.
	 * 
	 * @param isEnum
	 *            If true, the attribute is an enumeration.
	 */
	public void setEnum(boolean isEnum) {
		this.isEnum = isEnum;
	}

	/**
	 * Sets the isList flag.
	 * 
	 * @param isList
	 *            If true, the attribute is a List.
	 */
	public void setList(boolean isList) {
		this.isList = isList;
	}

	/**
	 * Sets the referenced relation.
	 * 
	 * @param referencedRelation
	 *            The referenced relation.
	 */
	public void setReferencedRelation(RelationPOJO referencedRelation) {
		this.referencedRelation = referencedRelation;
	}

	/**
	 * Adds one value to the list of enum-values. Should only be called during
	 * the creation
	 * 
	 * @param value
	 *            An enum-value
	 */
	protected void addEnumValue(String value) {
		// The value is appended before the check, so a duplicate stays in the list even though the
		// RuntimeException is thrown.
		enumValues.add(value);
		checkEnumValues();
	}
}
