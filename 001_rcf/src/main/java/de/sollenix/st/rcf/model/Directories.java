package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractRelationBinding;

/**
 * The relation containing all Directories.
 */
public class Directories extends Relation<Directory> {

	private final Attribute id;
	private final Attribute clientId;
	private final Attribute path;
	private final Attribute version;
	private final Attribute files;

	protected Directories(AbstractRelationBinding binding, AbstractRCF rcf) {
		// The attributes are fetched by literal name once, so these names must match the schema's
		// attribute names.
		super(binding, rcf, EntryType.toEntryType("Directory"), true);

		this.id = getAttribute("id");
		this.clientId = getAttribute("clientId");
		this.path = getAttribute("path");
		this.version = getAttribute("version");
		this.files = getAttribute("files");
	}

	/**
	 * @return Attribute "Id"
	 */
	public Attribute getIdAttribute() {

		return this.id;

	}

	/**
	 * @return Attribute "ClientId"
	 */
	public Attribute getClientIdAttribute() {

		return this.clientId;

	}

	/**
	 * @return Attribute "Path"
	 */
	public Attribute getPathAttribute() {

		return this.path;

	}

	/**
	 * @return Attribute "Version"
	 */
	public Attribute getVersionAttribute() {

		return this.version;

	}

	/**
	 * @return Attribute "Files"
	 */
	public Attribute getFilesAttribute() {

		return this.files;

	}

	/**
	 * Returns the directory with the given path in the given version, creating it if it does not exist yet.
	 */
	public Directory addDirectory(String path, Version version) {
		assert(path != null);
		assert(version != null);
		
		Directory dir = null;
		// Linear scan over the version's directories without a break; if several match, the last
		// one wins.
		for(Directory candidate : version.getDirectories()) {
			// Compares against the translated path that getPath returns, not the normalized stored
			// form.
			if(candidate.getPath().equals(path)) {
				dir = candidate;
			} 
		}
		
		if(dir == null) {
			// A new directory is linked both ways: its version attribute is set, and it is added
			// to the version's directory list.
			dir = append();
			dir.setPath(path);
			
			dir.setVersion(version);
			version.getDirectories().add(dir);
		}
		
		return dir;
	}
	
}
