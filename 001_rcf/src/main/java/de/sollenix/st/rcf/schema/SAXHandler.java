package de.sollenix.st.rcf.schema;

import de.sollenix.st.rcf.model.AttributeType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used by a SAX-Parser. The parser is responsible for the
 * callback methods, this class defines how to interpret the incoming xml.
 * @see Parser
 * 
 */
public class SAXHandler extends DefaultHandler {
	
	/** the current relation */
	private RelationPOJO currentRelation = null;
	
	/** the current attribute */
	private AttributePOJO currentAttribute = null;
	
	/** true if a enum-value will arrive. */
	private boolean expectEnumValue = false;

	/** the text of the current enum-value, which may arrive in several chunks. */
	private final StringBuilder enumValue = new StringBuilder();
	
	/** true, if the parsing is done. */
	private boolean finished = false;
	
	/** map of all relations. */
	private final Map<String, RelationPOJO> relations;

	protected SAXHandler() {
		relations = new HashMap<String, RelationPOJO>();
	}
	
	protected Collection<RelationPOJO> getRelations() {
		// Results are only available after endDocument. Before that this throws
		// IllegalStateException.
		if (finished)
			return relations.values();
		throw new IllegalStateException("Tried to collect results before parsing finished!");
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		if (expectEnumValue) {
			// The parser may split one value into several chunks; they are joined, untrimmed, and
			// the value is added at its closing tag.
			enumValue.append(ch, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Unlocks getRelations.
		this.finished = true;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (qName.equals("attr")) {
			// Cleared so that a later <enumValue> outside any <attr> is rejected.
			currentAttribute = null; // done with this attribute
		} else if (qName.equals("enumValue")) {
			expectEnumValue = false; // done with this enumValue
			// A value equal to an earlier one throws RuntimeException from addEnumValue.
			currentAttribute.addEnumValue(enumValue.toString());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (qName.equals("rcf")) { // this is allowed
		} else if (qName.equals("relation")) {
			// found a new Relation
			String rName = attributes.getValue("name");
			// A relation name seen again reuses its POJO, so the attributes merge. This also fills
			// relations that were first created as a refRelation target.
			if (relations.containsKey(rName)) // did already occur
				currentRelation = relations.get(rName);
			else {
				// this is the first occurance of this relation
				currentRelation = new RelationPOJO(rName);
				relations.put(rName, currentRelation);
			}
		} else if (qName.equals("attr")) {
			// found a new Attribute
			final AttributePOJO attrPOJO = new AttributePOJO();
			currentAttribute = attrPOJO;
			boolean foundName = false;
			boolean foundType = false;
			// Tag attributes may come in any order. An unknown name throws AssertionError from
			// toAttributeField.
			for (int i = 0; i < attributes.getLength(); i++) {
				String fieldString = attributes.getQName(i);
				String val = attributes.getValue(i);
				AttributeFields field = AttributeFields
						.toAttributeField(fieldString);
				switch (field) {
				case name:
					foundName = true;
					attrPOJO.setName(val);
					break;
				case type:
					foundType = true;
					try {
						// Upper-casing lets "integer" match INTEGER. If type comes before name,
						// the error message shows a null attribute name.
						attrPOJO.setType(AttributeType.valueOf(val.toUpperCase()));
					} catch (IllegalArgumentException e) {
						// the specified type is not a valid type!
						throw new SAXException(String.format(
								"Invalid type %s of attribute %s.%s", val,
								currentRelation.getName(), attrPOJO.getName()));
					}
					break;
				case desc: // this field is not used
					break;
				case isList:
					// Only exactly "yes" gives true; any other value gives false.
					if (val.equals("yes")) {
						attrPOJO.setList(true);
					} else {
						attrPOJO.setList(false);
					}
					break;
				case isEnum:
					if (val.equals("yes")) {
						attrPOJO.setEnum(true);
					} else {
						attrPOJO.setEnum(false);
					}
					break;
				case refRelation:
					// A forward reference creates the relation here. Its own <relation> element
					// later reuses this object.
					if (!relations.containsKey(val)) {
						// the referenced relation has not been declared yet
						RelationPOJO relation = new RelationPOJO(val);
						relations.put(val, relation);
					}
					RelationPOJO referencedRelation = relations.get(val);
					attrPOJO.setReferencedRelation(referencedRelation);
					break;
				default:
					throw new AssertionError();
				}
			}
			// A missing name or type raises AssertionError, not SAXException.
			if (!foundName || !foundType) {
				throw new AssertionError("Each Attribute must have at least name and type!");
			}
			// "id" already exists from the RelationPOJO constructor; adding it again would throw.
			if (!attrPOJO.getName().equals("id"))
				currentRelation.addAttribute(attrPOJO);
		} else if (qName.equals("enumValue")) {
			if (currentAttribute == null)
				throw new SAXException("Found <enumValue> tag outside an <attr> tag.");
			// Set on the opening tag so that characters() stores the text that follows, and
			// cleared again in endElement.
			expectEnumValue  = true;
			enumValue.setLength(0);
		} else { // this element is unkown
			// Any other element stops the parse.
			throw new SAXException("Found unexpeced element " + qName);
		}
	}

	@Override
	public void warning(SAXParseException e) throws SAXException {
		super.warning(e);
		System.err.println(e);
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		super.error(e);
		// The error is only printed and parsing goes on.
		System.err.println(e);
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		super.fatalError(e);
		System.err.println(e);
	}

	/**
	 * Fields that must be handled properly within SAXHandler
	 */
	enum AttributeFields {
		name, type, desc, isList, isEnum, refRelation;

		/**
		 * The match is case-sensitive against the constant names. An unknown name throws
		 * AssertionError.
		 */
		public static AttributeFields toAttributeField(String string) {
			try {
				return AttributeFields.valueOf(string);
			} catch (IllegalArgumentException e) {
				throw new AssertionError("Attribute " + string + " is not known.");
			}
		}
	}
}
