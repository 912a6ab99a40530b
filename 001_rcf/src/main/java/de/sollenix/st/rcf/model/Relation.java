package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.exceptions.NoSuchAttributeException;
import de.sollenix.st.rcf.persistence.AbstractAttributeBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationIteratorBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A relation of an {@link RCF}: its attributes and its entries, as T.
 */
public class Relation<T extends Entry> implements Iterable<T> {

	/**
	 * Persistence layer of this relation; every read and write goes through it.
	 */
	protected final AbstractRelationBinding binding;
	private final AbstractRCF rcf;
	private final Map<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();

	protected Relation(AbstractRelationBinding binding, AbstractRCF rcf) {
		this(binding, rcf, false);
	}

	/**
	 * @param deferReferencedRelation If true, the attributes' referenced relations are left for the
	 *        caller to set.
	 */
	protected Relation(AbstractRelationBinding binding, AbstractRCF rcf, boolean deferReferencedRelation) {
		this(binding, rcf, EntryType.toEntryType(binding.getName()), deferReferencedRelation);
	}

	protected Relation(AbstractRelationBinding binding, AbstractRCF rcf, EntryType entryType,
			boolean deferReferencedRelation) {
		this.binding = binding;
		this.rcf = rcf;
		for (AbstractAttributeBinding attribute : binding.getAttributes()) {
			attributes.put(attribute.getName(), new Attribute(attribute, this, deferReferencedRelation));
		}
	}

	public String getName() {
		return binding.getName();
	}

	public RCF getRCF() {
		return (RCF) rcf;
	}

	/**
	 * @throws NoSuchAttributeException If the relation has no attribute with this name.
	 */
	public Attribute getAttribute(String name) {
		Attribute attribute = attributes.get(name);
		if (attribute == null) {
			throw new NoSuchAttributeException();
		}
		return attribute;
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}

	public List<Attribute> getAttributes() {
		return new ArrayList<Attribute>(attributes.values());
	}

	/**
	 * Adds an attribute to the relation; every entry starts with no value for it.
	 * @param referencedRelation For a REFERENCE attribute, the relation whose entries it holds.
	 */
	public Attribute addAttribute(String name, AttributeType type, Relation<? extends Entry> referencedRelation,
			boolean isList, boolean isEnum, String... enumValues) {
		AbstractAttributeBinding attributeBinding = binding.addAttribute(name, type, isList, isEnum,
				referencedRelation == null ? null : referencedRelation.binding, enumValues);
		Attribute attribute = new Attribute(attributeBinding, this, true);
		attribute.setReferencedRelation(referencedRelation);
		attributes.put(name, attribute);
		return attribute;
	}

	/**
	 * @return A new entry, appended to the relation.
	 */
	@SuppressWarnings("unchecked")
	public T append() {
		return (T) rcf.getEntryManager().getEntry(this, binding.createEntry());
	}

	/**
	 * @return The first entry, or null if the relation has none.
	 */
	public T getFirstEntry() {
		Iterator<T> it = iterator();
		return it.hasNext() ? it.next() : null;
	}

	@Override
	public Iterator<T> iterator() {
		final AbstractRelationIteratorBinding it = binding.iterator();
		return new Iterator<T>() {
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@SuppressWarnings("unchecked")
			@Override
			public T next() {
				return (T) rcf.getEntryManager().getEntry(Relation.this, it.next());
			}

			@Override
			public void remove() {
				it.remove();
			}
		};
	}
}
