/*
 * Builds the model object for one stored entry. genericCreateEntry turns the relation's name into
 * an EntryType, then dispatches to a per-type create method. That method casts the relation to its
 * concrete relation class and calls the matching constructor with the entry binding. Each typed
 * create method is a single constructor call, so the relation's name and its class must agree for
 * the cast to succeed.
 */
package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

/**
 * Factory class for creating entry objects in the rcf package.
 */
public class EntryFactory {
	/**
	 * Precondition: relation.getName() must resolve through EntryType.toEntryType to one of the
	 * constants listed below, and the relation must be of the class paired with that constant. For
	 * example, a Files relation whose name maps to FRAGMENT fails with ClassCastException at the
	 * cast.
	 */
	protected static Entry genericCreateEntry(Relation<? extends Entry> relation, AbstractEntryBinding aeb) {
		EntryType et = EntryType.toEntryType(relation.getName());

		// If toEntryType returns null, switching on the null enum value throws
		// NullPointerException before any case or the AssertionError is reached.
		switch (et) {
		case CLONEPAIR:
			return createClonePair((ClonePairs) relation, aeb);
		case FILE:
			return createFile((Files) relation, aeb);
		case CLONECLASS:
			return createCloneClass((CloneClasses) relation, aeb);
		case SOURCEPOSITION:
			return createSourcePosition((SourcePositions) relation, aeb);
		case METADATA:
			return createMetadata((Metadatas) relation, aeb);
		case VERSION:
			return createVersion((Versions) relation, aeb);
		case DIRECTORY:
			return createDirectory((Directories) relation, aeb);
		case FRAGMENT:
			return createFragment((Fragments) relation, aeb);
		case PROCESSDATA:
			return createProcessData((ProcessDatas) relation, aeb);
		case ENTRY:
			// Unchecked cast: the relation is treated as Relation<Entry> so a plain Entry can be
			// built over any relation whose name maps to ENTRY.
			return createEntry((Relation<Entry>) relation, aeb);
		}

		// Reached only when et is an EntryType constant with no case above, so every new constant
		// needs its own case here.
		throw new AssertionError();
	}

	private static Entry createEntry(Relation<Entry> relation, AbstractEntryBinding aeb) {
		// Unlike the typed constructors, the base Entry constructor is given its EntryType
		// explicitly here.
		return new Entry(relation, aeb, EntryType.ENTRY);
	}

	protected static ClonePair createClonePair(ClonePairs relation, AbstractEntryBinding aeb) {
		return new ClonePair(relation, aeb);
	}

	protected static de.sollenix.st.rcf.model.File createFile(Files relation, AbstractEntryBinding aeb) {
		return new de.sollenix.st.rcf.model.File(relation, aeb);
	}

	protected static CloneClass createCloneClass(CloneClasses relation, AbstractEntryBinding aeb) {
		return new CloneClass(relation, aeb);
	}

	protected static SourcePosition createSourcePosition(SourcePositions relation, AbstractEntryBinding aeb) {
		return new SourcePosition(relation, aeb);
	}

	protected static Metadata createMetadata(Metadatas relation, AbstractEntryBinding aeb) {
		return new Metadata(relation, aeb);
	}

	protected static Version createVersion(Versions relation, AbstractEntryBinding aeb) {
		return new Version(relation, aeb);
	}

	protected static Directory createDirectory(Directories relation, AbstractEntryBinding aeb) {
		return new Directory(relation, aeb);
	}

	protected static Fragment createFragment(Fragments relation, AbstractEntryBinding aeb) {
		return new Fragment(relation, aeb);
	}

	protected static ProcessData createProcessData(ProcessDatas relation, AbstractEntryBinding aeb) {
		return new ProcessData(relation, aeb);
	}
}
