/*
 * Checks how PersistenceManagerFactory tells file formats apart by their start: a saved 2.1 file
 * and a hand-written "RCF 2.0" header both report BINARY and get a Bauhaus manager, other content
 * is reported as DB4O with no manager, and a missing file throws.
 */
package de.sollenix.st.rcf.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.sollenix.st.rcf.persistence.bauhaus.BauhausPersistenceManager;
import de.sollenix.st.reuse.BauhausStreamWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistenceManagerFactoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void tellsTheFormatsApart() throws Exception {
		File v21 = tmp.newFile("new.rcf");
		// An empty RCF is saved; the asserts show it is written as version 2.1.
		new BauhausPersistenceManager().create(v21).save();
		FormatInfo fi = PersistenceManagerFactory.getFormatInfo(v21);
		assertEquals(FormatInfo.Format.BINARY, fi.getFormat());
		assertEquals(2, fi.getMajorVersion());
		assertEquals(1, fi.getMinorVersion());
		assertTrue(PersistenceManagerFactory.getPersistenceManager(v21) instanceof BauhausPersistenceManager);
		// a saved RCF without files loads
		assertNull(PersistenceManagerFactory.getPersistenceManager(v21).load(v21).getFiles().getFirstEntry());

		File v20 = tmp.newFile("old.rcf");
		BauhausStreamWriter out = new BauhausStreamWriter();
		out.setStream(new FileOutputStream(v20));
		out.writeString("RCF 2.0");
		// Only the header string is written; the format can be told from it alone.
		out.close();
		fi = PersistenceManagerFactory.getFormatInfo(v20);
		assertEquals(FormatInfo.Format.BINARY, fi.getFormat());
		assertEquals(0, fi.getMinorVersion());
		assertTrue(PersistenceManagerFactory.getPersistenceManager(v20) instanceof BauhausPersistenceManager);

		File text = tmp.newFile("notes.txt");
		Files.write(text.toPath(), "some text, not an RCF\n".getBytes("UTF-8"));
		// Content without the header is taken as DB4O, for which the factory returns null.
		assertEquals(FormatInfo.Format.DB4O, PersistenceManagerFactory.getFormatInfo(text).getFormat());
		assertNull(PersistenceManagerFactory.getPersistenceManager(text));

		File missing = new File(tmp.getRoot(), "missing.rcf");
		assertThrows(FileNotFoundException.class, () -> PersistenceManagerFactory.getFormatInfo(missing));
	}
}
