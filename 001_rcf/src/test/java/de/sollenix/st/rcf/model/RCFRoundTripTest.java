/*
 * Builds clone data through the RCF model, saves it with the Bauhaus persistence manager and loads
 * it back, checking that versions, directories, files, fragments, clone classes and clone pairs
 * survive with their links in both directions. A second test writes a format 2.0 file by hand, a
 * schema text followed by one data block per attribute number, and checks the loader rebuilds the
 * same model, list attributes included. A third declares its own relation with typed, enum, list
 * and reference attributes and checks their rules, copying into another RCF, and a save and load.
 * Every file lives in a JUnit temporary folder.
 */
package de.sollenix.st.rcf.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.sollenix.st.rcf.exceptions.IncompatibleEntryTypesException;
import de.sollenix.st.rcf.exceptions.InvalidEnumValueException;
import de.sollenix.st.rcf.exceptions.ValueNotSetException;

import de.sollenix.st.rcf.persistence.AbstractValueListBinding;
import de.sollenix.st.rcf.persistence.PersistenceManagerFactory;
import de.sollenix.st.rcf.persistence.bauhaus.BauhausPersistenceManager;
import de.sollenix.st.reuse.BauhausStreamWriter;

import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RCFRoundTripTest {

	/**
	 * A fresh folder is made before each test and removed after it, so the fixed file names never
	 * collide between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void createFillSaveAndLoad() throws Exception {
		// newFile creates the empty file; create binds the new RCF to it, so the later save()
		// writes there.
		java.io.File file = tmp.newFile("clones.rcf");
		// The canonical form is used because the loaded version is compared through
		// getCanonicalBasepath.
		String basepath = tmp.getRoot().getCanonicalPath();
		RCF rcf = new BauhausPersistenceManager().create(file);
		Version version = rcf.getVersions().addVersion(7, basepath);
		File a = rcf.getFiles().addFile("src/main/A.java", version);
		File b = rcf.getFiles().addFile("src/B.java", version);
		Fragments fragments = rcf.getFragments();
		// Arguments are start line, end line, start column, end column and tokens, as the asserts
		// after loading show: 10, 20, 1, 5, 100 come back as start 10:1, end 20:5 and 100 tokens.
		Fragment fa = fragments.addFragment(a, 10, 20, 1, 5, 100);
		// fb and fc name their file by relative path and version instead of by object; they
		// resolve to the files added above.
		Fragment fb = fragments.addFragment("src/B.java", version, 30, 40, 2, 6, 100);
		Fragment fc = fragments.addFragment("src/main/A.java", version, 50, 60, 0, 0, 80);
		// The third argument is the type: it is 2 here and getType returns 2 after loading.
		rcf.getCloneClasses().addCloneClass(version, 1, 2, Arrays.asList(fa, fb, fc));
		rcf.getClonePairs().addClonePair(version, 2, 3, fa, fc);
		rcf.save();

		// The factory picks the manager from the file's header, so this also checks that a freshly
		// saved file is recognized.
		RCF loaded = PersistenceManagerFactory.getPersistenceManager(file).load(file);
		Version v = loaded.getVersions().getFirstEntry();
		assertEquals(7, v.getClientId());
		assertEquals(basepath, v.getCanonicalBasepath());
		assertEquals(2, v.getFiles().size());
		List<String> dirs = new ArrayList<String>();
		for (Directory d : v.getDirectories()) {
			List<String> names = new ArrayList<String>();
			for (File f : d.getFiles()) {
				names.add(f.getName());
			}
			// A List prints as "[A.java]", so each directory shows up as "path[names]".
			dirs.add(d.getPath() + names);
		}
		// Files are grouped by the part of the path before the last slash: "src/main/A.java" gives
		// directory "src/main" holding "A.java".
		assertEquals(Arrays.asList("src/main[A.java]", "src[B.java]"), dirs);

		CloneClass cc = loaded.getCloneClasses().getFirstEntry();
		assertEquals(2, cc.getType());
		assertEquals(3, cc.getFragments().size());
		// The class was built from fa, fb, fc in that order, so index 0 is fa.
		Fragment la = cc.getFragments().get(0);
		assertEquals(10, la.getStart().getLine());
		assertEquals(1, la.getStart().getColumn());
		assertEquals(20, la.getEnd().getLine());
		assertEquals(5, la.getEnd().getColumn());
		assertEquals(100, la.getNumTokens());
		assertEquals("src/main/A.java", la.getStart().getFile().getRelativePath());
		// The absolute path is the base path, a slash and the relative path.
		assertEquals(basepath + "/src/main/A.java", la.getStart().getFile().getAbsolutePath());
		assertEquals("src/B.java", cc.getFragments().get(1).getEnd().getFile().getRelativePath());
		// Fragments link back to the classes that contain them.
		assertTrue(la.getCloneClasses().contains(cc));

		ClonePair cp = loaded.getClonePairs().getFirstEntry();
		assertEquals(3, cp.getType());
		// The pair's left fragment is the same loaded fragment the clone class holds.
		assertEquals(la, cp.getLeft());
		assertEquals(50, cp.getRight().getStart().getLine());
		assertEquals(cp, cp.getRight().getClonePairs().get(0));
		// Entry ids are stored in the file and kept by the load.
		assertEquals(version.getId(), cp.getVersion().getId());
		// a file that cannot be written is reported to the caller
		assertThrows(RuntimeException.class, () -> loaded.saveAs(new java.io.File(file, "x.rcf")));
	}

	/**
	 * Format 2.0 schema: each relation lists its attributes as number, name and type, where ID(X)
	 * refers to an entry of relation X and a LIST attribute is followed by an element line
	 * numbered 0 giving the element type. The data blocks in loadsFormat20 name these numbers.
	 */
	private static final String SCHEMA_20 = "@RCF\n"
			+ "@RELATION Version\n@ATTRIBUTE 1 id ID\n@ATTRIBUTE 2 basepath STRING\n@END\n"
			+ "@RELATION Directory\n@ATTRIBUTE 3 id ID\n@ATTRIBUTE 4 path STRING\n"
			+ "@ATTRIBUTE 5 version ID(Version)\n@END\n"
			+ "@RELATION File\n@ATTRIBUTE 6 id ID\n@ATTRIBUTE 7 name STRING\n"
			+ "@ATTRIBUTE 8 directory ID(Directory)\n@ATTRIBUTE 9 version ID(Version)\n@END\n"
			+ "@RELATION Fragment\n@ATTRIBUTE 10 id ID\n@ATTRIBUTE 11 file ID(File)\n"
			+ "@ATTRIBUTE 12 begin_line INTEGER\n@ATTRIBUTE 13 begin_column INTEGER\n"
			+ "@ATTRIBUTE 14 end_line INTEGER\n@ATTRIBUTE 15 end_column INTEGER\n@END\n"
			+ "@RELATION CloneClass\n@ATTRIBUTE 16 id ID\n@ATTRIBUTE 17 type STRING\n"
			+ "@ATTRIBUTE 18 fragments LIST\n@ATTRIBUTE 0 fragment ID(Fragment)\n@END\n"
			+ "@RELATION ClonePair\n@ATTRIBUTE 19 id ID\n@ATTRIBUTE 20 type STRING\n"
			+ "@ATTRIBUTE 21 left ID(Fragment)\n@ATTRIBUTE 22 right ID(Fragment)\n@END\n"
			+ "@RELATION Note\n@ATTRIBUTE 24 id ID\n@ATTRIBUTE 27 checks LIST\n"
			+ "@ATTRIBUTE 0 check BOOLEAN\n@ATTRIBUTE 28 label STRING\n@END\n";

	/**
	 * Writes each value as one integer, in the given order.
	 */
	private static void ints(BauhausStreamWriter out, int... values) throws IOException {
		for (int v : values) {
			out.writeInteger(v);
		}
	}

	/** A non-list attribute block: the attribute's number, the count, the values. */
	private static void column(BauhausStreamWriter out, int attribute, int... values) throws IOException {
		// For example column(out, 5, 1, 1) writes 5, 2, 1, 1: attribute 5, two values, both 1.
		ints(out, attribute, values.length);
		ints(out, values);
	}

	@Test
	public void loadsFormat20() throws Exception {
		java.io.File file = tmp.newFile("old.rcf");
		BauhausStreamWriter out = new BauhausStreamWriter();
		out.setStream(new FileOutputStream(file));
		// The version string comes first; the factory reads it to choose the loader.
		out.writeString("RCF 2.0");
		out.writeString(SCHEMA_20);
		column(out, 1, 1);
		// A string block writes its number and count as integers and then the values as strings.
		ints(out, 2, 1);
		out.writeString("/base");
		// Two directories with ids 1 and 2, paths "src" and "src/util", both in version 1.
		column(out, 3, 1, 2);
		ints(out, 4, 2);
		out.writeString("src");
		out.writeString("src/util");
		column(out, 5, 1, 1);
		// Files 1 and 2, A.java in directory 1 and B.java in directory 2.
		column(out, 6, 1, 2);
		ints(out, 7, 2);
		out.writeString("A.java");
		out.writeString("B.java");
		column(out, 8, 1, 2);
		column(out, 9, 1, 1);
		column(out, 10, 1, 2, 3);
		column(out, 11, 1, 2, 2);
		column(out, 12, 10, 20, 30);
		column(out, 13, 1, 2, 3);
		column(out, 14, 15, 25, 35);
		column(out, 15, 4, 5, 6);
		column(out, 16, 1);
		column(out, 17, 2);
		// list block: starts and ends, an ignored integer, the values, an ignored integer, next indices
		ints(out, 18, 2, 0, 2, 0, 3, 1, 2, 3, 0, 3, 1, 2, -1);
		// One pair with type 1, left fragment 1 and right fragment 3, whose begin line is 30.
		column(out, 19, 1);
		column(out, 20, 1);
		column(out, 21, 1);
		column(out, 22, 3);
		column(out, 24, 1, 2);
		// a boolean list of '1', '0' for the first note and an empty one for the second
		ints(out, 27, 4, 0, 1, -1, -1, 0, 2);
		// Boolean list values are single bytes holding the characters '1' and '0', not integers.
		out.writeInteger8((byte) '1');
		out.writeInteger8((byte) '0');
		// Ignored integer, then next indices 1 and -1: the first note's element 0 leads to 1; the
		// second note's bounds -1, -1 leave it empty.
		ints(out, 0, 2, 1, -1);
		ints(out, 28, 2);
		out.writeString("first");
		out.writeString("second");
		out.close();

		// Loaded through the factory, so the "RCF 2.0" header must select a manager that reads
		// this layout.
		RCF rcf = PersistenceManagerFactory.getPersistenceManager(file).load(file);
		CloneClass cc = rcf.getCloneClasses().getFirstEntry();
		assertEquals(2, cc.getType());
		List<Fragment> fragments = cc.getFragments();
		assertEquals(3, fragments.size());
		assertEquals(10, fragments.get(0).getStart().getLine());
		assertEquals(4, fragments.get(0).getEnd().getColumn());
		assertEquals("A.java", fragments.get(0).getStart().getFile().getName());
		assertEquals(35, fragments.get(2).getEnd().getLine());
		assertEquals("B.java", fragments.get(2).getEnd().getFile().getName());
		ClonePair cp = rcf.getClonePairs().getFirstEntry();
		assertEquals(1, cp.getType());
		assertEquals(30, cp.getRight().getStart().getLine());
		List<String> dirs = new ArrayList<String>();
		for (Directory d : rcf.getDirectories()) {
			// Each directory gives path, first file name and file count, e.g. "srcA.java1".
			dirs.add(d.getPath() + d.getFiles().get(0).getName() + d.getFiles().size());
		}
		assertEquals(Arrays.asList("srcA.java1", "src/utilB.java1"), dirs);
		List<List<Boolean>> checks = new ArrayList<List<Boolean>>();
		List<String> labels = new ArrayList<String>();
		// Note is not a built-in relation, so it is read through the generic relation and entry
		// getters by name.
		for (Entry note : rcf.getRelation("Note")) {
			checks.add(note.getBoolList("checks"));
			labels.add(note.getString("label"));
		}
		assertEquals(Arrays.asList(Arrays.asList(true, false), Arrays.asList()), checks);
		// an attribute declared after a list's element line is read too
		assertEquals(Arrays.asList("first", "second"), labels);
	}

	@Test
	public void ownRelations() throws Exception {
		java.io.File file = tmp.newFile("own.rcf");
		RCF rcf = new BauhausPersistenceManager().create(file);
		Version version = rcf.getVersions().addVersion(1, "/base");
		File a = rcf.getFiles().addFile("A.java", version);
		Relation<Entry> tools = rcf.addRelation("Tool");
		// addAttribute takes name, type, referenced relation, a list flag, an enum flag and the
		// enum values: tags sets the list flag, level the enum flag with "LOW" and "HIGH".
		Attribute name = tools.addAttribute("name", AttributeType.STRING, null, false, false);
		Attribute level = tools.addAttribute("level", AttributeType.STRING, null, false, true, "LOW", "HIGH");
		Attribute runs = tools.addAttribute("runs", AttributeType.INTEGER, null, false, false);
		Attribute weight = tools.addAttribute("weight", AttributeType.FLOAT, null, false, false);
		Attribute active = tools.addAttribute("active", AttributeType.BOOLEAN, null, false, false);
		Attribute tags = tools.addAttribute("tags", AttributeType.STRING, null, true, false);
		// A reference attribute names the relation its targets must belong to, here the files.
		Attribute input = tools.addAttribute("input", AttributeType.REFERENCE, rcf.getFiles(), false, false);

		final Entry tool = tools.append();
		tool.setString(name, "cpd");
		tool.setString(level, "HIGH");
		tool.setInt(runs, 3);
		tool.setFloat(weight, 0.5f);
		tool.setBool(active, true);
		tool.setEntry(input, a);
		// The list is tied to the entry: the adds and the set below are seen through the binding
		// and are saved.
		List<String> tagList = tool.getStringList(tags);
		tagList.add("x");
		tagList.add("y");
		// set returns the value it replaced.
		assertEquals("y", tagList.set(1, "z"));
		AbstractValueListBinding<String> tagBinding = tool.getBinding().getList(tags.getBinding());
		assertEquals(Arrays.asList("x", "z"), tagBinding.subList(0, 2));
		assertArrayEquals(new String[] {"x", "z"}, tagBinding.toArray(new String[0]));
		// An enum attribute accepts only its declared values.
		assertThrows(InvalidEnumValueException.class, () -> tool.setString(level, "MEDIUM"));
		// A version is not an entry of the file relation the reference was declared with.
		assertThrows(IncompatibleEntryTypesException.class, () -> tool.setEntry(input, version));
		Entry other = tools.append();
		// The default is returned while the value is unset, and reading does not set it.
		assertEquals(42, other.getInt(runs, 42));
		assertFalse(other.isSet(runs));
		other.setInt(runs, 1);
		// Unsetting after a set makes the plain getInt at the end throw.
		other.unset(runs);
		// other keeps its own tag, checked after tool is deleted from the loaded file.
		other.getStringList(tags).add("w");
		assertThrows(ValueNotSetException.class, () -> other.getInt(runs));

		RCF target = new BauhausPersistenceManager().create(tmp.newFile("copy.rcf"));
		// The target gets a relation of the same name before the copy is made.
		target.addRelation("Tool");
		Entry copy = tool.copy(target);
		assertEquals("cpd", copy.getString("name"));
		assertEquals(Arrays.asList("x", "z"), copy.getStringList("tags"));
		// The input reference, which points at a file of the source RCF, is not set in the copy.
		assertFalse(copy.isSet("input"));
		rcf.save();

		RCF loaded = new BauhausPersistenceManager().load(file);
		Relation<Entry> loadedTools = loaded.getRelation("Tool");
		Entry t = loadedTools.getFirstEntry();
		assertEquals("cpd", t.getString("name"));
		assertEquals("HIGH", t.getString("level"));
		// The enum declaration is stored in the file, so its check still applies after loading.
		assertTrue(loadedTools.getAttribute("level").isEnum());
		assertThrows(InvalidEnumValueException.class, () -> t.setString("level", "MEDIUM"));
		assertEquals(3, t.getInt("runs"));
		// A delta of 0 works because 0.5 is exact as a float.
		assertEquals(0.5f, t.getFloat("weight"), 0f);
		assertTrue(t.getBool("active"));
		assertEquals(Arrays.asList("x", "z"), t.getStringList("tags"));
		// A reference is read back as the model File object of the referenced entry.
		assertEquals("A.java", ((File) t.getEntry("input")).getName());
		// deleting an entry keeps the lists of the others
		Iterator<Entry> it = loadedTools.iterator();
		// The first entry is tool; removing it through the iterator deletes it from the relation.
		it.next();
		it.remove();
		assertEquals(Arrays.asList("w"), loadedTools.getFirstEntry().getStringList("tags"));
	}
}
