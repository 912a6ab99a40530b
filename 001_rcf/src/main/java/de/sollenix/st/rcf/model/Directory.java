package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;
import de.sollenix.st.rcf.util.PathUtils;

import java.util.List;

/**
 * Contains all information about a Directory.
 */
public final class Directory extends Entry {

	private final Directories concreteRelation;

	protected Directory(Directories relation, AbstractEntryBinding aeb) {
		super(relation, aeb, EntryType.toEntryType("Directory"));
		this.concreteRelation = relation;
	}

	@Override
	public Relation<Directory> getRelation() {
		return (Relation<Directory>) super.getRelation();
	}

	/**
	 * @return ClientId of the directory
	 */
	public int getClientId() {
		// Throws ValueNotSetException when unset; use the overload with a default to avoid this.
		int clientId = getInt(concreteRelation.getClientIdAttribute());
		return clientId;
	}
	
	public int getClientId(int defaultValue) {
		int clientId = getInt(concreteRelation.getClientIdAttribute(), defaultValue);
		return clientId;
	}

	/**
	 * Sets ClientId of the Directory
	 * @param clientId Specifies the new ClientId of the directory
	 */
	public void setClientId(int clientId) {
		setInt(concreteRelation.getClientIdAttribute(), clientId);
	}

	public boolean isClientIdSet() {
		return super.isSet(concreteRelation.getClientIdAttribute());
	}

	/**
	 * @return Path of this directory
	 */
	public String getPath() {
		// Paths are stored normalized and translated back on every read, so callers never see the
		// stored form.
		String path = getString(concreteRelation.getPathAttribute());
		path = getPathExtension(path);
		return path;
	}
	
	public String getPath(String defaultValue) {
		// A default value also passes through translatePath, just like a stored value.
		String path = getString(concreteRelation.getPathAttribute(), defaultValue);
		path = getPathExtension(path);
		return path;
	}

	/**
	 * Sets Path of this directory
	 * @param path Specifies the path
	 */
	public void setPath(String path) {
		// Normalized before storing, so setPath followed by getPath returns the translated form,
		// not necessarily the argument.
		path = setPathExtension(path);
		setString(concreteRelation.getPathAttribute(), path);
	}

	public boolean isPathSet() {
		return super.isSet(concreteRelation.getPathAttribute());
	}

	/**
	 * Normalizes the path before it is stored.
	 */
	private String setPathExtension(String path) {
		return PathUtils.normalizePath(path);
	}

	/**
	 * Translates the stored path back before it is returned.
	 */
	private String getPathExtension(String path) {
		return PathUtils.translatePath(path);
	}

	/**
	 * @return Version to which this Directory belongs
	 */
	public Version getVersion() {
		// The cast assumes the version attribute references the Version relation.
		Version entry = (Version) getEntry(concreteRelation.getVersionAttribute());
		return entry;
	}

	public Version getVersion(Version defaultValue) {
		Version entry = (Version) getEntry(concreteRelation.getVersionAttribute(), defaultValue);
		return entry;
	}

	/**
	 * Sets version to which this Directory belongs
	 * @param entry Specifies Version to which this Directory belongs
	 */
	public void setVersion(Version entry) {
		setEntry(concreteRelation.getVersionAttribute(), entry);
	}

	public boolean isVersionSet() {
		return super.isSet(concreteRelation.getVersionAttribute());
	}

	/**
	 * @return List of all Files which are associated with this Directory
	 */
	public List<File> getFiles() {
		// A live list backed by the binding; adding to or removing from it changes the stored
		// files.
		return createValueList(concreteRelation.getFilesAttribute());
	}

}
