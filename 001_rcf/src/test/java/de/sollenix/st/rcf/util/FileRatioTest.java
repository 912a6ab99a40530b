/*
 * Checks that sorting puts first the ratio holding the 40.0 share, ahead of the one with 25.5 and
 * 10.0, and that toString writes both files as semicolon-separated fields, each starting with its
 * relative path and cloned-line count and the line ending with the relation count.
 */
package de.sollenix.st.rcf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.sollenix.st.rcf.model.RCF;
import de.sollenix.st.rcf.model.Version;
import de.sollenix.st.rcf.persistence.bauhaus.BauhausPersistenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileRatioTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sortsTheHigherShareFirstAndPrintsBothFiles() throws Exception {
		RCF rcf = new BauhausPersistenceManager().create(tmp.newFile("ratio.rcf"));
		Version v = rcf.getVersions().addVersion(0, "/base");
		// low has no files set; it only takes part in the sort.
		FileRatio low = new FileRatio();
		low.first.percentOfClonedLines = 25.5;
		low.second.percentOfClonedLines = 10.0;
		FileRatio high = new FileRatio();
		high.first.file = rcf.getFiles().addFile("src/a/A.java", v);
		high.first.numOfClonedLines = 12;
		high.first.percentOfClonedLines = 5.0;
		high.second.file = rcf.getFiles().addFile("src/b/B.java", v);
		high.second.percentOfClonedLines = 40.0;
		high.numOfRels = 3;
		List<FileRatio> ratios = new ArrayList<FileRatio>();
		ratios.add(low);
		ratios.add(high);
		Collections.sort(ratios);
		assertEquals(high, ratios.get(0));
		String line = high.toString();
		// The first file's relative path, then its 12 cloned lines.
		assertTrue(line, line.startsWith("src/a/A.java;12;"));
		assertTrue(line, line.contains(";src/b/B.java;0;"));
		// The last field is numOfRels, 3.
		assertTrue(line, line.endsWith(";0;0;3"));
	}
}
