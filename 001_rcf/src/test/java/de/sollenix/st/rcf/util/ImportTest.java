/*
 * Imports clone results in three formats, CCF, CPF and CPD XML, into fresh RCF files, saves and
 * reloads each, and checks the clone classes or pairs and their fragments. Every input names
 * absolute paths under a temporary project folder that is also given as the version's base path,
 * so the imported files end up relative to it. Malformed input is checked both for what is printed
 * to standard error and for what still gets imported.
 */
package de.sollenix.st.rcf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.sollenix.st.rcf.model.CloneClass;
import de.sollenix.st.rcf.model.ClonePair;
import de.sollenix.st.rcf.model.Fragment;
import de.sollenix.st.rcf.model.RCF;
import de.sollenix.st.rcf.model.Version;
import de.sollenix.st.rcf.persistence.PersistenceManagerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set before each test by paths(), since the folder only exists once the rule has run.
	 */
	private String base;
	private String a;
	private String b;

	@Before
	public void paths() throws Exception {
		// Canonical so it equals the canonical base path the loaded version reports.
		base = tmp.newFolder("project").getCanonicalPath();
		a = base + "/src/a/A.java";
		b = base + "/src/b/B.java";
	}

	private File write(String name, String text) throws Exception {
		File file = tmp.newFile(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/** Imports the file, saves the RCF and loads it back; checks the version and its files. */
	private RCF importAndLoad(AbstractImport imp, File result) throws Exception {
		// addVersion reads the result file against the base path; save() then writes to the RCF
		// file given to the import's constructor.
		imp.addVersion(result, base);
		imp.getRCF().save();
		File rcfFile = imp.getRCF().getFile();
		RCF rcf = PersistenceManagerFactory.getPersistenceManager(rcfFile).load(rcfFile);
		Version v = rcf.getVersions().getFirstEntry();
		assertEquals(base, v.getCanonicalBasepath());
		List<String> paths = new ArrayList<String>();
		for (de.sollenix.st.rcf.model.File f : v.getFiles()) {
			paths.add(f.getRelativePath());
		}
		// Sorted so only which files exist is compared, not their order.
		Collections.sort(paths);
		assertEquals(Arrays.asList("src/a/A.java", "src/b/B.java"), paths);
		return rcf;
	}

	private static void assertFragment(Fragment f, String path, int begin, int beginColumn, int end,
			int endColumn, int tokens) {
		assertEquals(path, f.getStart().getFile().getRelativePath());
		assertEquals(begin, f.getStart().getLine());
		assertEquals(beginColumn, f.getStart().getColumn());
		assertEquals(end, f.getEnd().getLine());
		assertEquals(endColumn, f.getEnd().getColumn());
		assertEquals(tokens, f.getNumTokens());
	}

	@Test
	public void importsCCF() throws Exception {
		// CCF text: a header line, then per class "@id<TAB>type" followed by one line per fragment
		// with path, begin line, begin column, end line and end column.
		File ccf = write("clones.ccf", "clones-1.0-LC\n"
				+ "@1\t1\n" + a + "\t10\t2\t20\t8\n" + b + "\t30\t4\t40\t9\n"
				+ "@2\t2\n" + a + "\t50\t1\t60\t3\n" + a + "\t70\t1\t80\t3\n" + b + "\t90\t1\t95\t3\n"
				+ "@3\tthree\n" + a + "\t1\t1\t2\t1\n"
				+ "@4\n" + a + "\t1\t1\t2\t1\n");
		RCF rcf = importAndLoad(new CCFImport(tmp.newFile("ccf.rcf")), ccf);
		Iterator<CloneClass> classes = rcf.getCloneClasses().iterator();
		CloneClass first = classes.next();
		assertEquals(1, first.getType());
		assertEquals(2, first.getFragments().size());
		// CCF carries no token count, so the fragments load with 0 tokens.
		assertFragment(first.getFragments().get(0), "src/a/A.java", 10, 2, 20, 8, 0);
		assertFragment(first.getFragments().get(1), "src/b/B.java", 30, 4, 40, 9, 0);
		CloneClass second = classes.next();
		assertEquals(2, second.getType());
		assertEquals(3, second.getFragments().size());
		assertFragment(second.getFragments().get(2), "src/b/B.java", 90, 1, 95, 3, 0);
		assertTrue(second.getFragments().get(0).getCloneClasses().contains(second));
		// a malformed class header ends its class, which is added with type 0 and no fragments
		CloneClass third = classes.next();
		assertEquals(0, third.getType());
		assertEquals(0, third.getFragments().size());
		// so does a class header without a type field
		assertEquals(0, classes.next().getFragments().size());
	}

	@Test
	public void importsCPFAndReportsAMalformedLine() throws Exception {
		File cpf = write("clones.cpf", a + "\t10\t20\t" + b + "\t30\t40\t1\t-\t50\n"
				+ a + "\t60\t70\t" + a + "\t80\t90\t2\t-\t25\n"
				+ a + "\t100\n"
				+ b + "\t1\tten\t" + a + "\t5\t9\t3\t-\t12\n");
		PrintStream err = System.err;
		ByteArrayOutputStream reported = new ByteArrayOutputStream();
		// standard error is swapped to capture the reports and restored in finally, even if the
		// import fails.
		System.setErr(new PrintStream(reported, true, "UTF-8"));
		RCF rcf;
		try {
			rcf = importAndLoad(new CPFImport(tmp.newFile("cpf.rcf")), cpf);
		} finally {
			System.setErr(err);
		}
		// A report names the line number after a colon and quotes the line.
		assertTrue(reported.toString("UTF-8").contains(":3: malformed line \"" + a + "\t100\""));
		assertTrue(reported.toString("UTF-8").contains(":4: malformed line \"" + b + "\t1\tten"));
		Iterator<ClonePair> pairs = rcf.getClonePairs().iterator();
		ClonePair first = pairs.next();
		assertEquals(1, first.getType());
		// CPF gives no columns, so they load as 0.
		assertFragment(first.getLeft(), "src/a/A.java", 10, 0, 20, 0, 50);
		assertFragment(first.getRight(), "src/b/B.java", 30, 0, 40, 0, 50);
		assertEquals(first, first.getRight().getClonePairs().get(0));
		ClonePair second = pairs.next();
		assertEquals(2, second.getType());
		assertFragment(second.getRight(), "src/a/A.java", 80, 0, 90, 0, 25);
		// the malformed line still gives a pair, with the fields after the bad one left at 0
		ClonePair third = pairs.next();
		assertEquals(0, third.getType());
		assertEquals(1, third.getLeft().getStart().getLine());
	}

	@Test
	public void importsCPD() throws Exception {
		// CPD XML: each duplication gives its length in lines and its tokens, and one file element
		// per fragment with its start line.
		File cpd = write("cpd.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<pmd-cpd>\n"
				+ "<duplication lines=\"5\" tokens=\"40\">\n<file line=\"10\" path=\"" + a + "\"/>\n"
				+ "<file line=\"30\" path=\"" + b + "\"/>\n<codefragment><![CDATA[x = 1;]]></codefragment>\n"
				+ "</duplication>\n<duplication lines=\"3\" tokens=\"20\">\n<file line=\"50\" path=\"" + a + "\"/>\n"
				+ "<file line=\"60\" path=\"" + a + "\"/>\n<file line=\"70\" path=\"" + b + "\"/>\n"
				+ "</duplication>\n</pmd-cpd>\n");
		RCF rcf = importAndLoad(new CPDImport(tmp.newFile("cpd.rcf")), cpd);
		Iterator<CloneClass> classes = rcf.getCloneClasses().iterator();
		CloneClass first = classes.next();
		assertEquals(1, first.getType());
		assertEquals(2, first.getFragments().size());
		// The end line is start plus lines minus 1: 10 + 5 - 1 = 14; columns are not given and
		// stay 0.
		assertFragment(first.getFragments().get(0), "src/a/A.java", 10, 0, 14, 0, 40);
		assertFragment(first.getFragments().get(1), "src/b/B.java", 30, 0, 34, 0, 40);
		CloneClass second = classes.next();
		assertEquals(3, second.getFragments().size());
		// Likewise 70 + 3 - 1 = 72 for the third fragment of the second duplication.
		assertFragment(second.getFragments().get(2), "src/b/B.java", 70, 0, 72, 0, 20);

		// a file that is no well-formed XML is reported
		PrintStream err = System.err;
		ByteArrayOutputStream reported = new ByteArrayOutputStream();
		System.setErr(new PrintStream(reported, true, "UTF-8"));
		try {
			// The document never closes its root element; the parse error is printed, not thrown.
			new CPDImport(tmp.newFile("broken.rcf")).addVersion(write("broken.xml", "<pmd-cpd>"), base);
		} finally {
			System.setErr(err);
		}
		assertTrue(reported.toString("UTF-8").contains("SAXParseException"));
	}
}
