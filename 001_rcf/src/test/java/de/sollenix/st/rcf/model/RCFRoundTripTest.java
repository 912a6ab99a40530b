package de.sollenix.st.rcf.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.sollenix.st.rcf.persistence.PersistenceManagerFactory;
import de.sollenix.st.rcf.persistence.bauhaus.BauhausPersistenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RCFRoundTripTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void createFillSaveAndLoad() throws Exception {
		java.io.File file = tmp.newFile("clones.rcf");
		String basepath = tmp.getRoot().getCanonicalPath();
		RCF rcf = new BauhausPersistenceManager().create(file);
		Version version = rcf.getVersions().addVersion(7, basepath);
		File a = rcf.getFiles().addFile("src/main/A.java", version);
		File b = rcf.getFiles().addFile("src/B.java", version);
		Fragments fragments = rcf.getFragments();
		Fragment fa = fragments.addFragment(a, 10, 20, 1, 5, 100);
		Fragment fb = fragments.addFragment("src/B.java", version, 30, 40, 2, 6, 100);
		Fragment fc = fragments.addFragment("src/main/A.java", version, 50, 60, 0, 0, 80);
		rcf.getCloneClasses().addCloneClass(version, 1, 2, Arrays.asList(fa, fb, fc));
		rcf.getClonePairs().addClonePair(version, 2, 3, fa, fc);
		rcf.save();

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
			dirs.add(d.getPath() + names);
		}
		assertEquals(Arrays.asList("src/main[A.java]", "src[B.java]"), dirs);

		CloneClass cc = loaded.getCloneClasses().getFirstEntry();
		assertEquals(2, cc.getType());
		assertEquals(3, cc.getFragments().size());
		Fragment la = cc.getFragments().get(0);
		assertEquals(10, la.getStart().getLine());
		assertEquals(1, la.getStart().getColumn());
		assertEquals(20, la.getEnd().getLine());
		assertEquals(5, la.getEnd().getColumn());
		assertEquals(100, la.getNumTokens());
		assertEquals("src/main/A.java", la.getStart().getFile().getRelativePath());
		assertEquals(basepath + "/src/main/A.java", la.getStart().getFile().getAbsolutePath());
		assertEquals("src/B.java", cc.getFragments().get(1).getEnd().getFile().getRelativePath());
		assertTrue(la.getCloneClasses().contains(cc));

		ClonePair cp = loaded.getClonePairs().getFirstEntry();
		assertEquals(3, cp.getType());
		assertEquals(la, cp.getLeft());
		assertEquals(50, cp.getRight().getStart().getLine());
		assertEquals(cp, cp.getRight().getClonePairs().get(0));
		assertEquals(version.getId(), cp.getVersion().getId());
	}
}
