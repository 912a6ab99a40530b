package de.sollenix.st.rcf.util;

import de.sollenix.st.rcf.model.Fragment;
import de.sollenix.st.rcf.model.Version;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * PMD CPD import class.
 * 
 */
public class CPDImport extends AbstractImport {
	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------

	/** String occuring in a CPD XML when a duplication occurs. */
	private static final String CPD_DUPLICATION = "duplication";

	/** String occuring in a CPD XML when a a new fragment occurs. */
	private static final String CPD_FRAGMENT = "file";

	/**
	 * String occuring in a CPD XML. This attribute is the number of lines
	 * stored in the fragment
	 */
	private static final String CPD_LINES = "lines";

	/**
	 * String occuring in a CPD XML. This attribute is the number of tokens
	 * stored in the fragment
	 */
	private static final String CPD_TOKENS = "tokens";

	/** String occuring in a CPD XML and declaring the fragments path. */
	private static final String CPD_PATH = "path";

	/** String occuring in a CPD XML and declaring the fragments first line. */
	private static final String CPD_LINE = "line";

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------

	/**
	 * Creates a new CPD import using the given RCF declaration file.
	 *
	 * @param rcfFile an empty RCF declaration file.
	 */
	public CPDImport(File rcfFile) {
		super(rcfFile);
	}

	// ------------------------------------------------------------------------
	// Interface
	// ------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Version addVersion(final File cpdFile, final String basepath) {

		// The version is created before parsing. A parse failure is printed, as in the other
		// importers, and the partly filled version is returned.
		Version v = super.addVersion(cpdFile, basepath);

		SAXParserFactory factory = SAXParserFactory.newInstance();

		try {
			// do not resolve external entities or DTDs of the input
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature name is parser-specific. If the parser rejects any of these settings,
			// the exception ends the import before parsing starts.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			SAXParser saxParser = factory.newSAXParser();

			// The inner handler adds fragments and clone classes to the enclosing importer's rcf.
			CPDSAXHanlder handler = new CPDSAXHanlder(v, basepath);

			saxParser.parse(cpdFile, handler);

		} catch (ParserConfigurationException | SAXException | IOException e) {
			e.printStackTrace();
		}
		return v;
	}

	/** Special SAX Hanlder */
	public class CPDSAXHanlder extends DefaultHandler {

		private final Version v;
		private final String basepath;
		/**
		 * Replaced at each <duplication>, so every clone class gets only its own fragments.
		 */
		private List<Fragment> fragments;
		private int curLines;
		private int curTokens;

		public CPDSAXHanlder(Version v, String basepath) {
			this.v = v;
			this.basepath = basepath;
		}

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			if (name.equals(CPD_DUPLICATION)) {
				fragments = new ArrayList<Fragment>();
				curLines = Integer.parseInt(attributes.getValue(CPD_LINES));
				curTokens = Integer.parseInt(attributes.getValue(CPD_TOKENS));
			} else if (name.equals(CPD_FRAGMENT)) {
				String path = attributes.getValue(CPD_PATH);
				path = PathUtils.stripBasepath(basepath, path);
				int beginLine = Integer.parseInt(attributes
						.getValue(CPD_LINE));
				// The end line is the last of the fragment's lines. For example, line 10 with 5
				// lines gives 14. Columns are stored as 0.
				int endLine = beginLine + curLines - 1;
				Fragment f = CPDImport.this.rcf.getFragments().addFragment(
						path, v, beginLine, endLine, 0, 0, curTokens);
				fragments.add(f);
			}
		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			if (name.equals(CPD_DUPLICATION)) {
				// Every CPD duplication is stored with clone type 1.
				CPDImport.this.rcf.getCloneClasses().addCloneClass(v, 0, 1,
						fragments);
			}
		}
	}
}
