/*
 * Steps through a relation's entries in stored order by a position into the RelationBinding's id
 * attribute data; next() advances the position and wraps the id found there in a new EntryBinding.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationIteratorBinding;

import java.util.NoSuchElementException;

/**
 * Iterator for a basic Relation. Reads entries in the Relation one by one.
 */
public class RelationIteratorBinding extends AbstractRelationIteratorBinding {
	
	/**
	 * Position of the last returned id; it is -1 before the first next(), so hasNext() holds while
	 * size() - 1 > index.
	 */
	int index = -1;
	
	public RelationIteratorBinding(AbstractRelationBinding relation) {
		super(relation);
	}

	@Override
	public boolean hasNext() {
		return (relation.size() - 1) > index;
	}

	@Override
	public AbstractEntryBinding next() {
		if(!hasNext()) throw new NoSuchElementException();
		index++;
		int id = ((RelationBinding)relation).idAttribute.intData.get(index);
		return new EntryBinding(relation, id);
	}

	@Override
	public void remove() {
		int id = ((RelationBinding)relation).idAttribute.intData.get(index);
		relation.deleteEntry(id);
		// Stepping back makes the following next() read the same slot again.
		index--;
	}

}
