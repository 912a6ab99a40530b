/*
 * Holds the relations of one binary RCF model in memory, keyed by unique name, together with the
 * file it was created for. Relations are added and looked up by name, and save or saveAs writes
 * the whole model through a Writer.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.exceptions.NoSuchRelationException;
import de.sollenix.st.rcf.exceptions.RelationExistsException;
import de.sollenix.st.rcf.persistence.AbstractRCFBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RCFBinding extends AbstractRCFBinding {
	private File file;

	private HashMap<String, RelationBinding> relations;

	public RCFBinding(File source) {
		file = source;
		relations = new HashMap<String, RelationBinding>();
	}

	@Override
	public AbstractRelationBinding addRelation(String name) {
		if (hasRelation(name)) {
			throw new RelationExistsException();
		}
		RelationBinding rel = new RelationBinding(this, name);
		relations.put(name, rel);
		return rel;
	}

	@Override
	public AbstractRelationBinding getRelation(String name) {
		if (!hasRelation(name)) {
			throw new NoSuchRelationException();
		}
		return relations.get(name);
	}

	@Override
	public List<AbstractRelationBinding> getRelations() {
		// A new list on each call, in hash-map order, so relation order is not fixed.
		return new ArrayList<AbstractRelationBinding>(relations.values());
	}

	@Override
	public boolean hasRelation(String name) {
		return relations.containsKey(name);
	}

	@Override
	public void save() {
		// Writes to the file given at construction, the one this binding was loaded from or
		// created for.
		saveAs(getFile());
	}

	@Override
	public void saveAs(File f) {
		Writer w = new Writer(this);
		try {
			w.write(f);
		} catch (FileNotFoundException e) {
			// Passed on unchecked, as save declares none, so the caller knows nothing was written.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void close() {
		// Nothing to do here.
	}

	@Override
	public File getFile() {
		return file;
	}
}
