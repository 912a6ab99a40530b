package edu.evralin.cs.simulink.builder;

import edu.evralin.cs.commons.collections.PairList;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of an MDL file: its name, its parameters in file order, its nested blocks and the line
 * it starts on. The root section that MDLParser returns has an empty name and line -1.
 */
public class MDLSection {

	private final String name;
	private final List<MDLSection> subSections;
	private final PairList<String, String> parameters;
	private final int lineNumber;

	public MDLSection(String name, List<MDLSection> subSections, PairList<String, String> parameters,
			int lineNumber) {
		this.name = name;
		this.subSections = subSections;
		this.parameters = parameters;
		this.lineNumber = lineNumber;
	}

	/**
	 * An empty block.
	 */
	public MDLSection(String name, int lineNumber) {
		this(name, new ArrayList<MDLSection>(), new PairList<String, String>(), lineNumber);
	}

	public String getName() {
		return name;
	}

	public List<MDLSection> getSubSections() {
		return subSections;
	}

	public PairList<String, String> getParameters() {
		return parameters;
	}

	public int getLineNumber() {
		return lineNumber;
	}
}
