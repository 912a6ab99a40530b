package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractValueListBinding;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * A live view of the values of a list attribute of one entry. For a REFERENCE attribute the
 * elements are the entries of the referenced relation; the binding stores their ids.
 */
public class ValueList<T> extends AbstractList<T> {

	private final Attribute attribute;
	private final Entry entry;
	private final AbstractValueListBinding<T> binding;

	protected ValueList(Relation<? extends Entry> relation, Attribute attribute, Entry entry,
			AbstractValueListBinding<T> binding) {
		this.attribute = attribute;
		this.entry = entry;
		this.binding = binding;
	}

	private boolean isReference() {
		return attribute.getType() == AttributeType.REFERENCE;
	}

	/**
	 * Turns a stored value into an element: a stored id into the entry it names.
	 */
	@SuppressWarnings("unchecked")
	private T toElement(Object stored) {
		if (!isReference()) {
			return (T) stored;
		}
		Relation<? extends Entry> referenced = attribute.getReferencedRelation();
		return (T) entry.getEntryManager().getEntry(referenced, referenced.binding.getEntry((Integer) stored));
	}

	@Override
	public T get(int index) {
		return toElement(binding.get(index));
	}

	@Override
	public int size() {
		return binding.size();
	}

	@Override
	public boolean isEmpty() {
		return binding.isEmpty();
	}

	@Override
	public boolean add(T element) {
		if (isReference()) {
			return binding.addReference(((Entry) element).getBinding());
		}
		return binding.add(element);
	}

	@Override
	public T set(int index, T element) {
		T old = get(index);
		if (isReference()) {
			binding.setReference(index, ((Entry) element).getBinding());
		} else {
			binding.set(index, element);
		}
		return old;
	}

	@Override
	public T remove(int index) {
		T old = get(index);
		binding.remove(index);
		return old;
	}

	@Override
	public void clear() {
		binding.clear();
	}

	@Override
	public Iterator<T> iterator() {
		final Iterator<T> it = binding.iterator();
		return new Iterator<T>() {
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public T next() {
				return toElement(it.next());
			}

			@Override
			public void remove() {
				it.remove();
			}
		};
	}
}
