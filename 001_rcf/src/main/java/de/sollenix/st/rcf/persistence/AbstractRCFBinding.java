package de.sollenix.st.rcf.persistence;

import java.io.File;
import java.util.List;

/**
 * The relations of one RCF file, by name, and the file they are saved to.
 */
public abstract class AbstractRCFBinding {

	public abstract AbstractRelationBinding addRelation(String name);

	public abstract AbstractRelationBinding getRelation(String name);

	public abstract List<AbstractRelationBinding> getRelations();

	public abstract boolean hasRelation(String name);

	public abstract void save();

	public abstract void saveAs(File file);

	public abstract void close();

	public abstract File getFile();
}
