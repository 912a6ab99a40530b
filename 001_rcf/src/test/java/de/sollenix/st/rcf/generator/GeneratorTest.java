/*
 * Tests the model generator end to end: one test runs it on the schema and template folder into a
 * temporary folder, then compiles every file it wrote against the library's classes with the
 * system Java compiler; the other checks that a missing output argument or a missing template
 * folder makes it throw IllegalArgumentException.
 */
package de.sollenix.st.rcf.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesModelClassesThatCompileAgainstTheLibrary() throws Exception {
		File target = tmp.newFolder("generated");
		Generator.main(new String[] { "src/main/resources/schema.xml", "src/main/templates", target.getPath() });

		File model = new File(target, "de/sollenix/st/rcf/model");
		List<String> args = new ArrayList<String>(Arrays.asList("-cp", "target/classes", "-d",
				tmp.newFolder("classes").getPath()));
		// The four compiler options already fill the first places of args, so the expected size
		// counts them beside the source files.
		for (File source : model.listFiles()) {
			args.add(source.getPath());
		}
		// 9 relations, an entry and a relation class each, and the five shared classes
		assertEquals(2 * 9 + 5 + 4, args.size());
		assertTrue(new File(model, "ProcessDatas.java").exists());
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// run returns 0 only when every file compiled; the null streams make it use the standard
		// input, output and error.
		assertEquals(0, javac.run(null, null, null, args.toArray(new String[0])));
	}

	@Test
	public void missingArgumentOrFolderIsRejected() {
		assertThrows(IllegalArgumentException.class,
				() -> Generator.main(new String[] { "src/main/resources/schema.xml", "src/main/templates" }));
		assertThrows(IllegalArgumentException.class, () -> Generator.main(
				new String[] { "src/main/resources/schema.xml", "no/such/folder", tmp.getRoot().getPath() }));
	}
}
