package de.sollenix.st.rcf.persistence;

import java.util.ArrayList;
import java.util.List;

/**
 * A List view over one list-valued attribute of a single entry. The *Reference methods mirror the
 * plain List methods but take and return entry bindings instead of T. Per their own comments they
 * apply only to REFERENCE attributes.
 */
public abstract class AbstractValueListBinding<T> implements List<T> {
	/**
	 * Entry whose list this view reads and writes.
	 */
	protected final AbstractEntryBinding entry;

	/**
	 * List-valued attribute that holds the elements for that entry.
	 */
	protected final AbstractAttributeBinding attribute;

	protected AbstractValueListBinding(AbstractAttributeBinding attribute,
			AbstractEntryBinding entry) {
		this.entry = entry;
		this.attribute = attribute;
	}

	protected AbstractEntryBinding getEntry() {
		return entry;
	}

	protected AbstractAttributeBinding getAttribute() {
		return attribute;
	}

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract AbstractEntryBinding getReference(int index);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract AbstractEntryBinding setReference(int index,
			AbstractEntryBinding reference);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract boolean addReference(AbstractEntryBinding reference);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract void addReference(int index, AbstractEntryBinding reference);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract boolean addAllReference(
			List<AbstractEntryBinding> collection);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract boolean addAllReference(int index,
			List<AbstractEntryBinding> c);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract boolean containsReference(AbstractEntryBinding reference);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract boolean containsAllReference(
			List<AbstractEntryBinding> collection);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract int indexOfReference(AbstractEntryBinding reference);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract int lastIndexOfReference(AbstractEntryBinding reference);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract boolean removeReference(AbstractEntryBinding reference);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract AbstractEntryBinding removeReferece(int index);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract boolean removeAllReference(
			List<AbstractEntryBinding> collection);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract boolean retainAllReference(
			List<AbstractEntryBinding> collection);

	/**
	 * Requires attribute to be of type REFERENCE
	 */
	public abstract ArrayList<AbstractEntryBinding> subListReference(
			int fromIndex, int toIndex);
}
