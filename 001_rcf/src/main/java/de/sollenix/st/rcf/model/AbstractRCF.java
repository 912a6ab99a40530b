package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.exceptions.NoSuchRelationException;
import de.sollenix.st.rcf.exceptions.ParseException;
import de.sollenix.st.rcf.exceptions.RelationExistsException;
import de.sollenix.st.rcf.persistence.AbstractRCFBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;
import de.sollenix.st.rcf.schema.AttributePOJO;
import de.sollenix.st.rcf.schema.Parser;
import de.sollenix.st.rcf.schema.RelationPOJO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Represents a relational Clone File.
 * Stores the open file, as well as the opened relations
 */
public abstract class AbstractRCF {

	/**
	 * Persistence layer for this file; every read and write below goes through it.
	 */
	protected AbstractRCFBinding binding;
	private EntryManager entryManager;
	protected HashMap<String, Relation<? extends Entry>> relationMap;

	public AbstractRCF(AbstractRCFBinding binding) {
		this.binding = binding;
		entryManager = new EntryManager();
		relationMap = new HashMap<String, Relation<? extends Entry>>();
		// Runs last because Relation objects built in createSchema receive this instance and the
		// binding must already be set.
		createSchema();
	}

	/**
	 * @deprecated Use {@link #AbstractRCF(AbstractRCFBinding)} instead.
	 */
	@Deprecated
	public AbstractRCF(AbstractRCFBinding binding, boolean create) {
		this(binding);
	}

	protected EntryManager getEntryManager() {
		return entryManager;
	}

	/**
	 * Adds a new relation with a given name
	 * @param name Specifies the name of the relation
	 * @return Relation with the given name
	 */
	public Relation<Entry> addRelation(String name) {
		// Checked before touching the binding, so a duplicate name never creates a second relation
		// in the file.
		if (hasRelation(name)) {
			throw new RelationExistsException();
		}
		AbstractRelationBinding relationBinding = binding.addRelation(name);
		Relation<Entry> relation = new Relation<Entry>(relationBinding, this);
		// Keyed by the name the relation reports, not by the argument, so lookups use the
		// binding's name.
		relationMap.put(relation.getName(), relation);
		return relation;
	}

	/**
	 * Returns wheather given file contains a relation with the given name.
	 * @param name Is a relation's name
	 * @return True if given file contains a relation with the same name
	 */
	public boolean hasRelation(String name) {
		return relationMap.containsKey(name);
	}

	/**
	 * Returns a relation with the same name
	 * @param name Specifies the name of the relation
	 * @return Relation given by its name
	 * @throws NoSuchRelationException If no relation with this name exists
	 */
	public Relation<Entry> getRelation(String name) {
		if (hasRelation(name)) {
			// Unchecked cast; the entry type of the stored relation is not verified here.
			return (Relation<Entry>) relationMap.get(name);
		} else {
			throw new NoSuchRelationException();
		}
	}

	/**
	 * @return List of relations
	 */
	public List<Relation<Entry>> getRelations() {
		ArrayList<Relation<Entry>> ret = new ArrayList<Relation<Entry>>(relationMap.size());
		for (Relation<? extends Entry> relation : relationMap.values()) {
			ret.add((Relation<Entry>) relation);
		}
		return ret;
	}

	protected AbstractRCFBinding getBinding() {
		return binding;
	}

	private void createSchema() {
		InputStream schemaStream = getClass().getResourceAsStream("/schema.xml");
		Collection<RelationPOJO> relations;
		try {
			relations = Parser.parse(schemaStream);
		} catch (ParseException e) {
			// The schema file is corrupted, no reasonable reaction is possible
			e.printStackTrace();
			// Any parse failure ends construction with this error, not only a missing resource.
			throw new AssertionError("schema.xml is missing");
		}
		// All relations are created first, because a reference attribute below looks up its target
		// with binding.getRelation, and that target may come later in the schema.
		for (RelationPOJO rel : relations) {
			if (!binding.hasRelation(rel.getName())) {
				binding.addRelation(rel.getName());
			}
		}

		for (RelationPOJO rel : relations) {
			Relation<Entry> modelRel = new Relation<Entry>(binding.getRelation(rel.getName()),
					this, true);
			for (AttributePOJO att : rel.getAttributes()) {
				// Schema "id" attributes are never added here.
				if (att.getName().equals("id")) {
					continue;
				}
				// Attributes already in the file are left as they are, so applying the schema to
				// an existing file adds nothing twice.
				if (modelRel.binding.hasAttribute(att.getName())) {
					continue;
				}
				String[] enumValues = att.getEnumValues().toArray(new String[0]);
				modelRel.binding.addAttribute(att.getName(), att.getType(), att.isList(), att.isEnum(), att
						.getReferencedRelation() == null ? null : binding
						.getRelation(att.getReferencedRelation().getName()), enumValues);
			}
		}
	}

	/**
	 * Saves the file.
	 * Use after file is manipulated to save the new data.
	 */
	public void save() {
		binding.save();
	}

	/**
	 * Saves the file and sets new file for this object.
	 * Use after file is manipulated to save the new data.
	 * @param file The new file for this object
	 */
	public void saveAs(java.io.File file) {
		binding.saveAs(file);
	}

	/**
	 * Closes an already opened file.
	 */
	public void close() {
		binding.close();
	}

	public java.io.File getFile() {
		return binding.getFile();
	}
}
