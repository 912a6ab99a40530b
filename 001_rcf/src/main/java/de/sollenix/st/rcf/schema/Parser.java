/*
 * Parses an RCF schema given as a stream or as a string: each public method wraps its input in a
 * SAX InputSource for the private method. That method runs a new SAXHandler through the platform's
 * default SAX parser and turns any parser setup, XML or I/O failure into a ParseException that
 * keeps the cause.
 */
package de.sollenix.st.rcf.schema;

import de.sollenix.st.rcf.exceptions.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Collection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the XML form of an RCF schema into its relations, through {@link SAXHandler}.
 */
public class Parser {

	public static Collection<RelationPOJO> parse(InputStream in) throws ParseException {
		return parse(new InputSource(in));
	}

	public static Collection<RelationPOJO> parse(String schema) throws ParseException {
		return parse(new InputSource(new StringReader(schema)));
	}

	private static Collection<RelationPOJO> parse(InputSource source) throws ParseException {
		SAXHandler handler = new SAXHandler();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(source, handler);
		} catch (ParserConfigurationException e) {
			throw new ParseException(e);
		} catch (SAXException e) {
			throw new ParseException(e);
		} catch (IOException e) {
			throw new ParseException(e);
		}
		// Reached only when parsing finished without an exception, so the handler has seen the
		// whole document.
		return handler.getRelations();
	}
}
