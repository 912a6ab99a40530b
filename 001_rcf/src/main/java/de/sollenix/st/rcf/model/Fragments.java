package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractRelationBinding;

public class Fragments extends Relation<Fragment> {
	/**
	 * All attribute descriptors are looked up once by name when the relation object is built.
	 */
	private final Attribute id = super.getAttribute("id");
	private final Attribute clientId = super.getAttribute("clientId");
	private final Attribute start = super.getAttribute("start");
	private final Attribute end = super.getAttribute("end");
	private final Attribute numTokens = super.getAttribute("numTokens");
	private final Attribute predecessors = super.getAttribute("predecessors");
	private final Attribute successors = super.getAttribute("successors");
	private final Attribute cloneClasses = super.getAttribute("cloneClasses");
	private final Attribute clonePairs = super.getAttribute("clonePairs");

	/**
	 * The entry type is resolved from the literal name "Fragment", matching the name used by the
	 * Fragment constructor.
	 */
	protected Fragments(AbstractRelationBinding binding, AbstractRCF rcf) {
		super(binding, rcf, EntryType.toEntryType("Fragment"), true);
	}

	public Attribute getIdAttribute() {
		return id;
	}

	public Attribute getClientIdAttribute() {
		return clientId;
	}

	public Attribute getStartAttribute() {
		return start;
	}

	public Attribute getEndAttribute() {
		return end;
	}

	public Attribute getNumTokensAttribute() {
		return numTokens;
	}

	public Attribute getPredecessorsAttribute() {
		return predecessors;
	}

	public Attribute getSuccessorsAttribute() {
		return successors;
	}

	public Attribute getCloneClassesAttribute() {
		return cloneClasses;
	}

	public Attribute getClonePairsAttribute() {
		return clonePairs;
	}

	/**
	 * Helper method to create the fragment instance.
	 * A new fragment object with new start and end source positions is created.
	 * 
	 * @param file
	 *        The file, containing the fragment.
	 * @param beginLine
	 *        The first line of the fragment.
	 * @param endLine
	 *        The last line of the fragment.
	 * @param beginColumn
	 *        The first column of the fragment.
	 * @param endColumn
	 *        The last column of the fragment.
	 * @param numTokens
	 *        The number of tokens of the fragment.
	 * @return The new fragment.
	 * @throws IllegalArgumentException
	 *         If the file is null or a line, the end column or the number of tokens is negative.
	 */
	public Fragment addFragment(final File file, final int beginLine, final int endLine, final int beginColumn,
			final int endColumn, final int numTokens) {
		// Zero passes for every checked value, so a fragment with zero tokens on line 0 is
		// accepted.
		if (file == null || beginLine < 0 || endLine < 0 || beginLine < 0 || endColumn < 0 || numTokens < 0) {
			throw new IllegalArgumentException();
		}
		else {
			// Every call appends a new fragment. Unlike files, fragments are never looked up or
			// reused, so repeated calls create duplicates.
			Fragment frag = append();

			final SourcePositions spr = getRCF().getSourcePositions();
			// Each fragment gets two fresh source positions in the given file, even when start and
			// end are the same point.
			SourcePosition start = spr.addSourcePosition(file, beginLine, beginColumn);
			SourcePosition end = spr.addSourcePosition(file, endLine, endColumn);

			frag.setStart(start);
			frag.setEnd(end);
			frag.setNumTokens(numTokens);

			return frag;
		}
	}

	/**
	 * Helper method to create the fragment instance. This method also creates the file, if necessary.
	 * 
	 * @param filePath
	 *        The relative path to the associated version.
	 * @param version
	 *        The version associated with the file.
	 * @param beginLine
	 *        The first line of the fragment.
	 * @param endLine
	 *        The last line of the fragment
	 * @param beginColumn
	 *        The first column of the fragment.
	 * @param endColumn
	 *        The last column of the fragment.
	 * @param numTokens
	 *        The number of tokens of the fragment.
	 * @return A new fragment object
	 * @see #addFragment(File, int, int, int, int, int)
	 */
	public Fragment addFragment(final String filePath, final Version version, final int beginLine, final int endLine,
			final int beginColumn, final int endColumn, final int numTokens) {
		// Resolving the path first reuses an existing file of that name in the directory, or
		// creates it along with any missing directories.
		File file = getRCF().getFiles().addFile(filePath, version);

		return addFragment(file, beginLine, endLine, beginColumn, endColumn, numTokens);
	}
}
