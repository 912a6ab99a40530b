package de.sollenix.st.rcf.schema;

import de.sollenix.st.rcf.model.AttributeType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the plain old java object representation of 
 * RCF-relations.
 * 
 */
public class RelationPOJO {
	
	/** The name of this relation. */
	private final String name;
	
	/** The list of attributes related to this relation. */
	private final List<AttributePOJO> attributes;

	/**
	 * Creates a new relationPOJO with the given name.
	 * Note that a default attribute with name "id" and <code>AttributeType#INTEGER</code> is added.
	 * 
	 * @param name The name of this relation.
	 */
	protected RelationPOJO(String name) {
		this.name = name;
		attributes = new ArrayList<AttributePOJO>();
		// Every relation starts with an INTEGER attribute named "id" as its first entry. Adding
		// another "id" later throws, which is why SAXHandler skips it.
		AttributePOJO idAttribute = new AttributePOJO();
		idAttribute.setName("id");
		idAttribute.setType(AttributeType.INTEGER);
		idAttribute.setList(false);
		idAttribute.setEnum(false);
		idAttribute.setReferencedRelation(null);
		addAttribute(idAttribute);
	}

	/**
	 * Adds an attribute to this relation. Should only be used during the
	 * creation of this POJO. The names of all attributes must be distinct
	 * within a relation.
	 * 
	 * @param attrPOJO
	 *            An AttributePOJO
	 */
	protected void addAttribute(AttributePOJO attrPOJO) {
		for (AttributePOJO attr : attributes) {
			// Names are compared case-sensitively by a linear scan.
			if (attr.getName().equals(attrPOJO.getName()))
				throw new RuntimeException(
						"Got two attributes with the same name!");
		}
		attributes.add(attrPOJO);
	}

	/**
	 * @return The name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return The list of attributes.
	 */
	public List<AttributePOJO> getAttributes() {
		// Returns the field itself, not a copy.
		return attributes;
	}
}
