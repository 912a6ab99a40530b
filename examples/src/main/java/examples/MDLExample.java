/*
 * Reads an MDL file with MDLScanner and MDLParser and prints the section tree depth first: each
 * section's name and start line, then its parameters as "name = value", two more spaces of indent
 * per level.
 */
package examples;

import edu.evralin.cs.commons.collections.PairList;
import edu.evralin.cs.simulink.builder.MDLParser;
import edu.evralin.cs.simulink.builder.MDLScanner;
import edu.evralin.cs.simulink.builder.MDLSection;

import java.io.FileReader;
import java.io.Reader;

/**
 * Parses the MDL file given as the first argument and prints each section's name, line and
 * parameters, indented by depth.
 */
public class MDLExample {

	public static void main(String[] args) throws Exception {
		// try-with-resources closes the reader even if parsing throws.
		try (Reader in = new FileReader(args[0])) {
			MDLSection root = (MDLSection) new MDLParser(new MDLScanner(in)).parse().value;
			// The root itself is unnamed, so printing starts with its children at no indent.
			for (MDLSection section : root.getSubSections()) {
				print(section, "");
			}
		}
	}

	private static void print(MDLSection section, String indent) {
		System.out.println(indent + section.getName() + " (line " + section.getLineNumber() + ")");
		PairList<String, String> parameters = section.getParameters();
		// Parameters are read by position, in file order.
		for (int i = 0; i < parameters.size(); i++) {
			System.out.println(indent + "  " + parameters.getFirst(i) + " = " + parameters.getSecond(i));
		}
		for (MDLSection sub : section.getSubSections()) {
			print(sub, indent + "  ");
		}
	}
}
