package de.sollenix.st.rcf.util;

import java.util.Map;

/**
 * Builds an XML text tag by tag, indenting each line by the depth of the open tags.
 */
public class XMLUtils {

	private static final String INDENT = "\t";

	private final StringBuilder builder = new StringBuilder();
	private int depth = 0;

	/**
	 * Appends the XML declaration.
	 */
	protected void makePrologue() {
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	}

	/**
	 * Appends an opening tag on its own line; the lines after it are indented one level deeper.
	 */
	protected void makeOpeningXMLTag(String name, Map<String, String> attributes, boolean newLine) {
		getIndent();
		builder.append('<').append(name);
		appendAttributes(attributes);
		builder.append('>');
		if (newLine) {
			builder.append('\n');
		}
		depth++;
	}

	protected void makeClosingXMLTag(String name, boolean newLine) {
		depth--;
		getIndent();
		builder.append("</").append(name).append('>');
		if (newLine) {
			builder.append('\n');
		}
	}

	/**
	 * Appends an empty element on its own line.
	 */
	protected void makeSimpleXMLTag(String name, Map<String, String> attributes) {
		getIndent();
		builder.append('<').append(name);
		appendAttributes(attributes);
		builder.append("/>\n");
	}

	/**
	 * Appends the indentation of the current depth.
	 */
	protected void getIndent() {
		for (int i = 0; i < depth; i++) {
			builder.append(INDENT);
		}
	}

	protected StringBuilder getStringBuilder() {
		return builder;
	}

	protected String getXMLString() {
		return builder.toString();
	}

	private void appendAttributes(Map<String, String> attributes) {
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			builder.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue()))
					.append('"');
		}
	}

	protected static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
