package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractRelationBinding;

public class Files extends Relation<File> {
	private final Attribute id = super.getAttribute("id");
	private final Attribute clientId = super.getAttribute("clientId");
	private final Attribute name = super.getAttribute("name");
	private final Attribute loc = super.getAttribute("loc");
	private final Attribute numTokens = super.getAttribute("numTokens");
	private final Attribute directory = super.getAttribute("directory");
	private final Attribute version = super.getAttribute("version");

	protected Files(AbstractRelationBinding binding, AbstractRCF rcf) {
		super(binding, rcf, EntryType.toEntryType("File"), true);
	}

	public Attribute getIdAttribute() {
		return id;
	}

	public Attribute getClientIdAttribute() {
		return clientId;
	}

	public Attribute getNameAttribute() {
		return name;
	}

	public Attribute getLocAttribute() {
		return loc;
	}

	public Attribute getNumTokensAttribute() {
		return numTokens;
	}

	public Attribute getDirectoryAttribute() {
		return directory;
	}

	public Attribute getVersionAttribute() {
		return version;
	}

	/**
	 * Helper method to create the file with the entire directory hierachy.
	 * 
	 * @param path
	 *        The relative path of the file to <code>version</code>.
	 * @param version
	 *        The version this file belongs to.
	 * @return The existing file with this name in the directory, or a new file instance.
	 */
	public File addFile(String path, Version version) {
		assert path != null;
		assert version != null;
		// A trailing separator or dot segment would leave no real file name after the last '/'.
		// These checks run only with assertions enabled.
		assert !path.endsWith("/") && !path.endsWith("\\");
		assert !path.endsWith(".") && !path.endsWith("..");

		// Only '/' splits the directory from the file name; a backslash stays inside the name.
		int lastSep = path.lastIndexOf('/');

		// With no '/', lastSep is -1, so dir is empty and the whole path becomes the name. For
		// "src/a/B.java", lastSep is 5, giving dir "src/a" and name "B.java".
		String dir = path.substring(0, Math.max(lastSep, 0));
		String fileName = path.substring(lastSep + 1);

		// Create the entire directory hierarchy
		Directory d = getRCF().getDirectories().addDirectory(dir, version);

		// search for the file in the directory
		File file = null;
		// There is no break: if several files in the directory share the name, the last one listed
		// is returned.
		for (File f : d.getFiles()) {
			if (f.getName().equals(fileName)) {
				file = f;
			}
		}

		// A new file is linked from both its version and its directory. The directory is then
		// stored so the new membership is kept.
		if (file == null) {
			file = append();
			file.setName(fileName);
			file.setDirectory(d);
			file.setVersion(version);

			version.getFiles().add(file);
			d.getFiles().add(file);
			d.store();
		}

		return file;
	}
}
