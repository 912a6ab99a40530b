package de.sollenix.st.rcf.util;

import de.sollenix.st.rcf.model.RCF;
import de.sollenix.st.rcf.model.Version;
import de.sollenix.st.rcf.persistence.bauhaus.BauhausPersistenceManager;

import java.io.File;

/**
 * Abstract import class. This class also includes some common methods.
 * 
 */
abstract class AbstractImport {

	// ------------------------------------------------------------------------
	// Members
	// ------------------------------------------------------------------------

	/** RCF data. */
	protected final RCF rcf;
	
	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	
	/**
	 * Create a new instance of the Import class using RCF file as a template
	 * for the newly created RCF.
	 *
	 * @param rcfFile an empty RCF declaration file.
	 */
	public AbstractImport(File rcfFile) {
		// Each importer builds one RCF from the declaration file. Every addVersion call adds to
		// this same RCF.
		rcf = new BauhausPersistenceManager().create(rcfFile);
	}
	
	// ------------------------------------------------------------------------
	// Interface
	// ------------------------------------------------------------------------

	/**
	 * Adds a new version with the given base path to the RCF.
	 *
	 * @param sourceFile the file to import; must not be null.
	 * @param basepath the base path of the version; must not be empty.
	 * @return the newly created version.
	 */
	public Version addVersion(final File sourceFile, final String basepath) {
		// Both checks run before anything is added, so a rejected call leaves the RCF unchanged.
		if (sourceFile == null) {
			throw new IllegalArgumentException();
		}
		if (basepath == null || basepath.length() == 0) {
			throw new IllegalArgumentException();			
		}
		// Each new version is added with 0 as the first argument and the given base path.
		return rcf.getVersions().addVersion(0, basepath);
	}

	/**
	 * Return the RCF file associated with the import.
	 *
	 * @return the RCF file.
	 */
	public RCF getRCF() {
		return rcf;
	}

}
