/*
 * Parses MDL text through MDLScanner and MDLParser and checks the section tree that comes out:
 * nesting, the line each section starts on, and parameter values as the parser normalizes them. A
 * second test checks that a block left without its closing brace fails.
 */
package edu.evralin.cs.simulink.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import edu.evralin.cs.commons.collections.PairList;

import java.io.StringReader;

import org.junit.Test;

public class MDLParserTest {

	private static MDLSection parse(String text) throws Exception {
		// parse() returns a parser symbol whose value field holds the root section.
		return (MDLSection) new MDLParser(new MDLScanner(new StringReader(text))).parse().value;
	}

	@Test
	public void parsesBlocksParametersAndLines() throws Exception {
		MDLSection root = parse("# a model\n"
				+ "Model {\n"
				+ "  Name \"demo\"\n"
				+ "  Description \"first \"\n"
				+ "    \"second\"\n"
				+ "  Open on\n"
				+ "  Position [10, 20; -30 40]\n"
				+ "  Weights [1.5e3 .5]\n"
				+ "  Empty []\n"
				+ "  System {\n"
				+ "    Block {\n"
				+ "    }\n"
				+ "  }\n"
				+ "}\n"
				+ "Stateflow {\n"
				+ "  machine {\n"
				+ "    id 1\n"
				+ "  }\n"
				+ "}\n");

		assertEquals(2, root.getSubSections().size());
		MDLSection model = root.getSubSections().get(0);
		assertEquals("Model", model.getName());
		assertEquals(2, model.getLineNumber());
		PairList<String, String> p = model.getParameters();
		assertEquals(6, p.size());
		// Adjacent strings are joined without quotes, "first " and "second" giving "first second";
		// array elements come out separated by ", " whether written with commas, semicolons or
		// spaces.
		String[][] expected = { { "Name", "demo" }, { "Description", "first second" }, { "Open", "on" },
				{ "Position", "[10, 20, -30, 40]" }, { "Weights", "[1.5e3, .5]" }, { "Empty", "[]" } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], p.getFirst(i));
			assertEquals(expected[i][1], p.getSecond(i));
		}
		MDLSection system = model.getSubSections().get(0);
		assertEquals("System", system.getName());
		// Lines count from the start of the text, so System on the tenth line reports 10.
		assertEquals(10, system.getLineNumber());
		MDLSection block = system.getSubSections().get(0);
		assertEquals("Block", block.getName());
		assertEquals(11, block.getLineNumber());
		assertEquals(0, block.getSubSections().size());
		assertEquals(0, block.getParameters().size());

		MDLSection stateflow = root.getSubSections().get(1);
		assertEquals("Stateflow", stateflow.getName());
		assertEquals(15, stateflow.getLineNumber());
		MDLSection machine = stateflow.getSubSections().get(0);
		assertEquals(16, machine.getLineNumber());
		assertEquals("id", machine.getParameters().getFirst(0));
		assertEquals("1", machine.getParameters().getSecond(0));
	}

	@Test
	public void missingClosingBraceIsAnError() {
		// Any exception is accepted; the test does not fix which one.
		assertThrows(Exception.class, () -> parse("Model {\n  Name \"demo\"\n"));
	}
}
