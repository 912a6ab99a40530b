package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

/**
 * A File entry represents a logical file in a project. It is identified by its name and the associated
 * directory.
 */
public final class File extends Entry {
	/**
	 * Held with its concrete type so the attribute getters of Files can be reached without casting
	 * getRelation().
	 */
	private final Files concreteRelation;

	protected File(Files relation, AbstractEntryBinding aeb) {
		// The entry type is resolved from the literal name "File", the same name the Files
		// relation uses.
		super(relation, aeb, EntryType.toEntryType("File"));
		this.concreteRelation = relation;
	}

	/**
	 * The unchecked cast holds because the constructor only accepts a Files relation, which is a
	 * Relation<File>.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Relation<File> getRelation() {
		return (Relation<File>) super.getRelation();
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

	public String getName() {
		String name = super.getString(concreteRelation.getNameAttribute());
		return name;
	}

	public String getName(String defaultValue) {
		String name = super.getString(concreteRelation.getNameAttribute(), defaultValue);
		return name;
	}

	public void setName(String name) {
		super.setString(concreteRelation.getNameAttribute(), name);
	}

	public boolean isNameSet() {
		return super.isSet(concreteRelation.getNameAttribute());
	}

	public int getLoc() {
		int loc = super.getInt(concreteRelation.getLocAttribute());
		return loc;
	}

	public int getLoc(int defaultValue) {
		int loc = super.getInt(concreteRelation.getLocAttribute(), defaultValue);
		return loc;
	}

	public void setLoc(int loc) {
		super.setInt(concreteRelation.getLocAttribute(), loc);
	}

	public boolean isLocSet() {
		return super.isSet(concreteRelation.getLocAttribute());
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

	public Directory getDirectory() {
		// The cast assumes the directory attribute only ever refers to a Directory entry.
		return (Directory) super.getEntry(concreteRelation.getDirectoryAttribute());
	}

	public Directory getDirectory(Directory defaultValue) {
		return (Directory) super.getEntry(concreteRelation.getDirectoryAttribute(), defaultValue);
	}

	public void setDirectory(Directory entry) {
		super.setEntry(concreteRelation.getDirectoryAttribute(), entry);
	}

	public boolean isDirectorySet() {
		return super.isSet(concreteRelation.getDirectoryAttribute());
	}

	public Version getVersion() {
		// The cast assumes the version attribute only ever refers to a Version entry.
		return (Version) super.getEntry(concreteRelation.getVersionAttribute());
	}

	public Version getVersion(Version defaultValue) {
		return (Version) super.getEntry(concreteRelation.getVersionAttribute(), defaultValue);
	}

	public void setVersion(Version entry) {
		super.setEntry(concreteRelation.getVersionAttribute(), entry);
	}

	public boolean isVersionSet() {
		return super.isSet(concreteRelation.getVersionAttribute());
	}

	/**
	 * Gets the relative path of this file, built from the directory path and the file name.
	 * 
	 * @return The path relative to the canonical basepath of the associated version.
	 * @see Version#getCanonicalBasepath()
	 */
	public String getRelativePath() {
		// A separator is added only when the directory path lacks a trailing one. With '/' as
		// separator, "src" and "src/" plus name "B.java" both give "src/B.java".
		String dirPath = getDirectory().getPath();
		if (dirPath.endsWith(java.io.File.separator)) {
			return dirPath + getName();
		}
		else {
			return dirPath + java.io.File.separatorChar + getName();
		}
	}

	/**
	 * Gets the absolute path of this file, built from the canonical basepath of the associated version and the
	 * relative path.
	 * 
	 * @return The absolute path w.r.t. the canonical basepath.
	 * @see Version#getCanonicalBasepath()
	 */
	public String getAbsolutePath() {
		// Uses the same separator rule as the relative path: basepath "/p" and relative path
		// "src/B.java" give "/p/src/B.java". This needs the version, the directory and the name
		// all to be set.
		String canonicalBasepath = getVersion().getCanonicalBasepath();
		if (canonicalBasepath.endsWith(java.io.File.separator)) {
			return canonicalBasepath + getRelativePath();
		}
		else {
			return canonicalBasepath + java.io.File.separatorChar + getRelativePath();
		}
	}
}
