package de.sollenix.st.rcf.schema;

import de.sollenix.st.rcf.model.Attribute;
import de.sollenix.st.rcf.model.AttributeType;
import de.sollenix.st.rcf.model.Entry;
import de.sollenix.st.rcf.model.RCF;
import de.sollenix.st.rcf.model.Relation;
import de.sollenix.st.rcf.util.XMLUtils;

import java.util.HashMap;

/***
 * This class is used to get a textual representation of an {@link RCF} object
 * for writing it to files.
 */
public class XMLSchemaWriter extends XMLUtils {
	
	/** Data to write out. */
	private final RCF rcf;
	
	/** 
	 * Does the XMLSchemaWriter create a full XML file?
	 * If this is set to true, we also add a XML-declaratation.
	 */
	private final boolean makeXMLDeclatation;

	/**
	 * Creates a new XMLSchemaWriter.
	 * @param rcf The RCF to write
	 * @param fullRCF If this is set to true, we also add a XML-declaratation.
	 */
	public XMLSchemaWriter(RCF rcf, boolean fullRCF) {
		// The whole output is built in the constructor; getSchemaString only returns the buffer.
		this.rcf = rcf;
		// Must be set before makeRCFDeclaration runs, because it decides whether the <rcf> wrapper
		// is written.
		this.makeXMLDeclatation  = fullRCF;
		if (fullRCF)
			makePrologue();
		makeRCFDeclaration();
	}

	/**
	 * @return The string representation of the schema file.
	 */
	public String getSchemaString() {
		return getXMLString();
	}

	private String makeRCFDeclaration() {
		// Only full output gets the <rcf version="2.1"> wrapper. Otherwise the result is a bare
		// sequence of relations.
		if (makeXMLDeclatation) {
			HashMap<String, String> attributes = new HashMap<String, String>();
			attributes.put("version", "2.1");
			makeOpeningXMLTag("rcf", attributes, true);
		}
		for (Relation<Entry> rel : rcf.getRelations()) {
			getStringBuilder().append('\n');
			makeRelationDeclaration(rel);
		}
		if (makeXMLDeclatation)
			makeClosingXMLTag("rcf", true);
		return getStringBuilder().toString();
	}

	private void makeRelationDeclaration(Relation<Entry> rel) {
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put("name", rel.getName());
		makeOpeningXMLTag("relation", attributes, true);
		for (Attribute att : rel.getAttributes()) {
			makeAttributeDeclaration(att);
		}
		makeClosingXMLTag("relation", true);
	}

	private void makeAttributeDeclaration(Attribute att) {
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put("name", att.getName());
		// Written in lower case. SAXHandler upper-cases the value again on read.
		attributes.put("type", att.getType().name().toLowerCase());
		if (att.isList()) {
			// Written only when true, since the reader treats a missing value as false.
			attributes.put("isList", "yes");
		}
		if(att.getType() == AttributeType.REFERENCE)
			attributes.put("refRelation", att.getReferencedRelation().getName());
		if (att.isEnum()) {
			// if the attribute is a enumeration, we have to add the values later
			attributes.put("isEnum", "yes");
			makeOpeningXMLTag("attr", attributes, true);
			// so add all the values of the enum.
			for (String ev : att.getEnumValues()) {
				getIndent();
				getStringBuilder().append("<enumValue>");
				// Enum values are written as they are, escaped for XML.
				getStringBuilder().append(escape(ev));
				getStringBuilder().append("</enumValue>\n");
			}
			makeClosingXMLTag("attr", true);
		}else {
			makeSimpleXMLTag("attr", attributes);
		}
	}
}
