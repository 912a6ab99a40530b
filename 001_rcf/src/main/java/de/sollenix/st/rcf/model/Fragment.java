/*
 * Typed view of one fragment record. Every accessor looks up the matching Attribute on the
 * Fragments relation kept in concreteRelation and delegates the read or write to the generic Entry
 * storage. Scalar and reference attributes each have a plain getter, a getter with a fallback
 * value, a setter and an is-set check. The predecessor, successor, clone class and clone pair
 * links are exposed as value lists built by Entry.createValueList. The fragment's version is not
 * stored; it is reached through the file of its start position.
 */
package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

import java.util.List;

public final class Fragment extends Entry {
	/**
	 * Held with its concrete type so attribute getters such as getStartAttribute can be called
	 * without casting getRelation().
	 */
	private final Fragments concreteRelation;

	protected Fragment(Fragments relation, AbstractEntryBinding aeb) {
		super(relation, aeb, EntryType.toEntryType("Fragment"));
		this.concreteRelation = relation;
	}

	/**
	 * The cast is unchecked; it holds because the constructor only accepts a Fragments relation,
	 * which is a Relation<Fragment>.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Relation<Fragment> getRelation() {
		return (Relation<Fragment>) super.getRelation();
	}

	public int getClientId() {
		int clientId = super.getInt(concreteRelation.getClientIdAttribute());
		return clientId;
	}

	public int getClientId(int defaultValue) {
		int clientId = super.getInt(concreteRelation.getClientIdAttribute(), defaultValue);
		return clientId;
	}

	public void setClientId(int clientId) {
		super.setInt(concreteRelation.getClientIdAttribute(), clientId);
	}

	public boolean isClientIdSet() {
		return super.isSet(concreteRelation.getClientIdAttribute());
	}

	/**
	 * Start and end are separate SourcePosition entries. Fragments.addFragment creates both for
	 * the same file and sets them together with numTokens.
	 */
	public SourcePosition getStart() {
		return (SourcePosition) super.getEntry(concreteRelation.getStartAttribute());
	}

	public SourcePosition getStart(SourcePosition defaultValue) {
		return (SourcePosition) super.getEntry(concreteRelation.getStartAttribute(), defaultValue);
	}

	public void setStart(SourcePosition entry) {
		super.setEntry(concreteRelation.getStartAttribute(), entry);
	}

	public boolean isStartSet() {
		return super.isSet(concreteRelation.getStartAttribute());
	}

	public SourcePosition getEnd() {
		return (SourcePosition) super.getEntry(concreteRelation.getEndAttribute());
	}

	public SourcePosition getEnd(SourcePosition defaultValue) {
		return (SourcePosition) super.getEntry(concreteRelation.getEndAttribute(), defaultValue);
	}

	public void setEnd(SourcePosition entry) {
		super.setEntry(concreteRelation.getEndAttribute(), entry);
	}

	public boolean isEndSet() {
		return super.isSet(concreteRelation.getEndAttribute());
	}

	public int getNumTokens() {
		int numTokens = super.getInt(concreteRelation.getNumTokensAttribute());
		return numTokens;
	}

	public int getNumTokens(int defaultValue) {
		int numTokens = super.getInt(concreteRelation.getNumTokensAttribute(), defaultValue);
		return numTokens;
	}

	public void setNumTokens(int numTokens) {
		super.setInt(concreteRelation.getNumTokensAttribute(), numTokens);
	}

	public boolean isNumTokensSet() {
		return super.isSet(concreteRelation.getNumTokensAttribute());
	}

	/**
	 * Returns the list that Entry.createValueList builds for the predecessors attribute. The
	 * successor, clone class and clone pair lists below are obtained the same way, and this class
	 * has no setters for any of them.
	 */
	public List<Fragment> getPredecessors() {
		List<Fragment> predecessors = super
			.createValueList(concreteRelation.getPredecessorsAttribute());
		return predecessors;
	}

	public List<Fragment> getSuccessors() {
		List<Fragment> successors = super.createValueList(concreteRelation.getSuccessorsAttribute());
		return successors;
	}

	public List<CloneClass> getCloneClasses() {
		List<CloneClass> cloneClasses = super
			.createValueList(concreteRelation.getCloneClassesAttribute());
		return cloneClasses;
	}

	public List<ClonePair> getClonePairs() {
		List<ClonePair> clonePairs = super
			.createValueList(concreteRelation.getClonePairsAttribute());
		return clonePairs;
	}

	public Version getVersion() {
		// Not stored on the fragment: the version is read from the file of the start position, so
		// the start position and that file's version must be set before calling this.
		return getStart().getFile().getVersion();
	}
}
