package de.sollenix.st.rcf.persistence;

import de.sollenix.st.rcf.model.RCF;

import java.io.File;

/**
 * Creates new RCF files and loads existing ones in one storage format.
 */
public abstract class AbstractPersistenceManager {

	public abstract RCF create(File file);

	public abstract RCF load(File file);
}
