/*
 * Presents one entry's values of a list attribute as a java.util.List, while the values live in
 * the attribute's shared per-type data lists. Each entry's list is a singly linked chain through
 * those lists: listStarts and listEnds, indexed by the entry's offset, hold its first and last
 * slot (or -1 when empty), and nextIndex holds each slot's successor (or -1). Appends add a slot
 * at the end of a data list and link it; reads, size and lookups walk the chain from its start
 * with GenericIterator; removal only unlinks a slot.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.persistence.AbstractAttributeBinding;
import de.sollenix.st.rcf.persistence.AbstractEntryBinding;
import de.sollenix.st.rcf.persistence.AbstractValueListBinding;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ValueListBinding<T> extends AbstractValueListBinding<T> {

	/**
	 * Index of this entry into listStarts and listEnds, taken from the EntryBinding once at
	 * construction.
	 */
	final int entryOffset;
	/**
	 * The attribute as AttributeBinding, which owns the data lists and link tables read and
	 * changed here.
	 */
	final AttributeBinding ab;

	protected ValueListBinding(AbstractAttributeBinding attribute,
			AbstractEntryBinding entry) {
		super(attribute, entry);
		entryOffset = ((EntryBinding) entry).offset;
		ab = (AttributeBinding) attribute;
	}

	/**
	 * Appends e as a new last slot. Example: with the chain 3 -> 6 and 8 values in intData, adding
	 * 9 puts it at slot 8, sets listEnds to 8, links nextIndex[6] to 8 and appends -1. REFERENCE
	 * has no case here, so reference values must go through addReference.
	 */
	@Override
	public boolean add(T e) {
		int newLastIndex = 0;
		switch (attribute.getType()) {
		case INTEGER:
			ab.intData.add(((Integer) e).intValue());
			newLastIndex = ab.intData.size() - 1;
			int oldEndIndex = ab.listEnds.get(entryOffset);
			ab.listEnds.set(entryOffset, newLastIndex);
			if (ab.listStarts.get(entryOffset) == -1)
				ab.listStarts.set(entryOffset, newLastIndex);
			if (oldEndIndex != -1)
				ab.nextIndex.set(oldEndIndex, newLastIndex);
			ab.nextIndex.add(-1);
			return true;
		case FLOAT:
			ab.floatData.add(((Float) e).floatValue());
			newLastIndex = ab.floatData.size() - 1;
			break;
		case STRING:
			ab.stringData.add((String) e);
			newLastIndex = ab.stringData.size() - 1;
			break;
		case BOOLEAN:
			// Booleans are stored as the int codes of EntryBinding.
			boolean b = (Boolean) e;
			ab.boolData.add(b ? EntryBinding.TRUE_BOOLEAN_VALUE : EntryBinding.FALSE_BOOLEAN_VALUE);
			newLastIndex = ab.boolData.size() - 1;
			break;
		default:
			throw new AssertionError();
		}
		// link the new value to the end of this entry's list
		int oldEndIndex = ab.listEnds.get(entryOffset);
		ab.listEnds.set(entryOffset, newLastIndex);
		if (ab.listStarts.get(entryOffset) == -1)
			ab.listStarts.set(entryOffset, newLastIndex);
		if (oldEndIndex != -1)
			ab.nextIndex.set(oldEndIndex, newLastIndex);
		// The new slot gets a terminating link; this must pair with the data append above so
		// nextIndex keeps one slot per stored value.
		ab.nextIndex.add(-1);
		return true;
	}

	/**
	 * Stores the referenced entry's id in intData and links it just as the INTEGER case of add
	 * does.
	 */
	@Override
	public boolean addReference(AbstractEntryBinding binding) {
		int newLastIndex = 0;
		ab.intData.add(binding.getId());
		newLastIndex = ab.intData.size() - 1;
		int oldEndIndex = ab.listEnds.get(entryOffset);
		ab.listEnds.set(entryOffset, newLastIndex);
		if (ab.listStarts.get(entryOffset) == -1)
			ab.listStarts.set(entryOffset, newLastIndex);
		if (oldEndIndex != -1)
			ab.nextIndex.set(oldEndIndex, newLastIndex);
		ab.nextIndex.add(-1);
		return true;
	}

	@Override
	public void add(int index, T element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addReference(int index, AbstractEntryBinding binding) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Only resets the chain ends to -1; the values and their links stay in the data lists, and
	 * Writer still writes them.
	 */
	@Override
	public void clear() {
		ab.listStarts.set(entryOffset, -1);
		ab.listEnds.set(entryOffset, -1);
	}

	@Override
	public boolean contains(Object o) {
		for (T t : this) {
			// o is the receiver of equals, so a null o throws NullPointerException unless the list
			// is empty.
			if (o.equals(t))
				return true;
		}
		return false;
	}

	@Override
	public boolean containsReference(AbstractEntryBinding entryBinding) {
		// Values of reference lists come back as Integer ids, so the boxed id is compared with
		// each value.
		Integer id = entryBinding.getId();
		for (T t : this) {
			if (id.equals(t))
				return true;
		}
		return false;
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		for (Object o : c) {
			if (!this.contains(o))
				return false;
		}
		return true;
	}

	/**
	 * Walks the chain from the start, so the cost grows with index; a negative index or one past
	 * the end exhausts the iterator and throws IndexOutOfBoundsException.
	 */
	@Override
	public T get(int index) {
		Iterator<T> it = this.iterator();
		int i = 0;
		while (it.hasNext()) {
			T v = it.next();
			if (i == index)
				return v;
			i++;
		}
		throw new IndexOutOfBoundsException();
	}

	@Override
	public EntryBinding getReference(int index) {
		Iterator<Integer> it = new GenericIterator<Integer>();
		int i = 0;
		while (it.hasNext()) {
			int v = it.next().intValue();
			if (i == index)
				return new EntryBinding(attribute.getReferencedRelation(), v);
			i++;
		}
		throw new IndexOutOfBoundsException();
	}

	@Override
	public int indexOf(Object o) {
		Iterator<T> it = iterator();
		int i = 0;
		while (it.hasNext()) {
			T v = it.next();
			if (v.equals(o))
				return i;
			i++;
		}
		return -1;
	}

	@Override
	public int indexOfReference(AbstractEntryBinding entryBinding) {
		Integer id = entryBinding.getId();
		int i = 0;
		for (T t : this) {
			if (id.equals(t))
				return i;
			i++;
		}
		return -1;
	}

	@Override
	public boolean isEmpty() {
		// Checks only the start slot, while size() walks the whole chain.
		return ab.listStarts.get(entryOffset) == -1;
	}

	@Override
	public Iterator<T> iterator() {
		return new ValueListBindingIterator();
	}

	@Override
	public int lastIndexOf(Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ListIterator<T> listIterator() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public T remove(int index) {
		// get throws for an index out of range before anything is unlinked; the loop then calls
		// next() index + 1 times so remove() unlinks that element.
		T t = get(index);
		Iterator<T> it = iterator();
		for (int i = 0; i <= index; i++)
			it.next();
		it.remove();
		return t;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public T set(int index, T value) {
		T t = get(index);
		// The cast holds because iterator() always returns a ValueListBindingIterator. index + 1
		// calls put currentIdx on the element's data slot, which is overwritten in place.
		GenericIterator<T> it = (GenericIterator<T>) this.iterator();
		for (int i = 0; i <= index; i++)
			it.next();
		switch (attribute.getType()) {
		case INTEGER:
			ab.intData.set(it.currentIdx, (Integer) value);
			break;
		case FLOAT:
			ab.floatData.set(it.currentIdx, (Float) value);
			break;
		case STRING:
			ab.stringData.set(it.currentIdx, (String) value);
			break;
		case BOOLEAN:
			ab.boolData.set(it.currentIdx, (Boolean) value ? EntryBinding.TRUE_BOOLEAN_VALUE : EntryBinding.FALSE_BOOLEAN_VALUE);
			break;
		default:
			throw new AssertionError();
		}
		return t;
	}

	@Override
	public AbstractEntryBinding setReference(int index,
			AbstractEntryBinding entry) {
		// Positions the iterator as set() does and overwrites the id in place; the return value is
		// always null.
		GenericIterator<T> it = (GenericIterator<T>) this.iterator();
	    for (int i = 0; i <= index; i++) it.next();
	    ab.intData.set(it.currentIdx, entry.getId());	    
		return null;
	}

	@Override
	public int size() {
		int i = 0;
		Iterator<T> iterator = this.iterator();
		while (iterator.hasNext()) {
			iterator.next();
			i++;
		}
		return i;
	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		// fromIndex is inclusive and toIndex exclusive, as in List.subList; a toIndex past the end
		// throws.
		if (fromIndex > toIndex) {
			throw new IllegalArgumentException();
		}
		Iterator<T> it = iterator();
		int i = 0;
		// The result is a new ArrayList, so changing it leaves the attribute's data alone.
		// Example: for a, b, c, subList(1, 3) skips a, collects b and c, stops at i == 3 and
		// returns [b, c]; subList(1, 4) also stops at 3 and throws.
		ArrayList<T> ret = new ArrayList<T>();
		boolean inRange = false;
		while (i < toIndex && it.hasNext()) {
			T v = it.next();
			if (i == fromIndex)
				inRange = true;
			if (inRange)
				ret.add(v);
			i++;
		}
		if (i == toIndex)
			return ret;
		throw new IndexOutOfBoundsException();
	}

	@Override
	public ArrayList<AbstractEntryBinding> subListReference(int fromIndex,
			int toIndex) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object[] toArray() {
		Object[] ret = new Object[size()];
		Iterator<T> it = iterator();
		for (int i = 0; i < ret.length; i++) {
			ret[i] = it.next();
		}
		return ret;
	}

	@Override
	public <X> X[] toArray(X[] a) {
		Iterator<T> it = iterator();
		// As in Collection.toArray: an array that is too small is replaced by a new one of the
		// list's size, and in a longer one the slot after the last element is set to null.
		int size = size();
		if (a.length < size)
			a = (X[]) Array.newInstance(a.getClass().getComponentType(), size);
		for (int i = 0; i < size; i++) {
			a[i] = (X) it.next();
		}
		if (a.length > size)
			a[size] = null;
		return a;
	}

	@Override
	public boolean addAllReference(List<AbstractEntryBinding> entryBindingList) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAllReference(int index,
			List<AbstractEntryBinding> entryBindingList) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean containsAllReference(
			List<AbstractEntryBinding> entryBindingList) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int lastIndexOfReference(AbstractEntryBinding entryBinding) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeReference(AbstractEntryBinding entryBinding) {
		throw new UnsupportedOperationException();
	}

	@Override
	public AbstractEntryBinding removeReferece(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeAllReference(List<AbstractEntryBinding> entryBindingList) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAllReference(List<AbstractEntryBinding> entryBindingList) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Follows one entry's chain: currentIdx is the slot last returned (-1 before next()) and
	 * nextIdx the slot to return next, read from listStarts once at construction.
	 */
	public class GenericIterator<E> implements Iterator<E> {

		protected int currentIdx = -1, nextIdx;

		public GenericIterator() {
			nextIdx = (ab.listStarts.get(entryOffset));
		}

		@Override
		public boolean hasNext() {
			return nextIdx != -1;
		}

		@Override
		public E next() {
			if (!hasNext())
				throw new NoSuchElementException();
			currentIdx = nextIdx;
			nextIdx = (ab.nextIndex
					.get(currentIdx));
			// INTEGER and REFERENCE share intData; the unchecked cast to E relies on the caller
			// choosing the matching element type.
			switch (attribute.getType()) {
			case INTEGER:
			case REFERENCE:
				return (E) Integer.valueOf(ab.intData.get(currentIdx));
			case FLOAT:
				return (E) Float.valueOf(ab.floatData.get(currentIdx));
			case STRING:
				return (E) ab.stringData.get(currentIdx);
			case BOOLEAN:
				// Any stored code other than TRUE_BOOLEAN_VALUE reads as false.
				int v = ab.boolData.get(currentIdx);
				if (v == EntryBinding.TRUE_BOOLEAN_VALUE)
					return (E) new Boolean(true);
				else
					return (E) new Boolean(false);
			}
			throw new AssertionError();
		}

		/**
		 * Unlinks the slot last returned by next(); nextIdx already holds its successor, so
		 * iteration can go on. The slot's value and its own link stay in the data lists.
		 */
		@Override
		public void remove() {
			// special case: The iterator is at the first position
			if (currentIdx == ab.listStarts.get(entryOffset)) {
				// The removed slot's link becomes the new start, -1 when it was the only element.
				ab.listStarts.set(entryOffset, ab.nextIndex.get(currentIdx));
				return;
			}
			// special case: The iterator is at the last position
			if (currentIdx == ab.listEnds.get(entryOffset)) {
				// Slots are only ever appended, so a predecessor sits at a lower slot; the scan
				// runs downward, makes the found slot the new end and copies the removed slot's
				// link into it.
				for (int lookupIdx = currentIdx; lookupIdx >= 0; lookupIdx--) {
					if (ab.nextIndex.get(lookupIdx) == currentIdx) {
						ab.listEnds.set(entryOffset, lookupIdx);
						ab.nextIndex.set(lookupIdx, ab.nextIndex
								.get(currentIdx));
						return;
					}
				}
				return;
			}
			// normal case: go back, find the predecessor and let it skip
			// the current element
			else {
				for (int lookupIdx = currentIdx; lookupIdx >= 0; lookupIdx--) {
					if (ab.nextIndex.get(lookupIdx) == currentIdx) {
						ab.nextIndex.set(lookupIdx, ab.nextIndex
								.get(currentIdx));
						return;
					}
				}
			}
		}
	}

	public class ValueListBindingIterator extends GenericIterator<T> {

		public ValueListBindingIterator() {
			super();
		}

	}

}
