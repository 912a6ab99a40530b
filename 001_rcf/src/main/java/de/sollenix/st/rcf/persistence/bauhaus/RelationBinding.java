/*
 * Stores one relation column by column: each AttributeBinding keeps its own value arrays, and the
 * values at the same offset in every array belong to one row. The id attribute, added in the
 * constructor, defines the row count and links ids to offsets. Entries are EntryBinding views
 * built from an id. createEntry appends a row to every column and hands out ids from a counter,
 * and refresh realigns that counter after bulk loading.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.exceptions.AttributeExistsException;
import de.sollenix.st.rcf.exceptions.NoSuchAttributeException;
import de.sollenix.st.rcf.model.AttributeType;
import de.sollenix.st.rcf.persistence.AbstractAttributeBinding;
import de.sollenix.st.rcf.persistence.AbstractEntryBinding;
import de.sollenix.st.rcf.persistence.AbstractRCFBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationIteratorBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelationBinding extends AbstractRelationBinding {

	/**
	 * Attributes by name, including id; as a HashMap it gives no fixed iteration order.
	 */
	protected HashMap<String, AttributeBinding> attributes;
	protected AttributeBinding idAttribute;
	/**
	 * Id handed out by the next createEntry; refresh sets it from the last row after loading.
	 */
	private int nextId = 1;

	public RelationBinding(final AbstractRCFBinding rcf, final String name){
		super(rcf, name);
		attributes = new HashMap<String, AttributeBinding>();
		addAttribute("id", AttributeType.INTEGER, false, false, null);
	}
	
	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.AbstractRelationBinding#getEntry(int)
	 */
	@Override
	public AbstractEntryBinding getEntry(final int id){
		// Builds a view for the id without checking that a row with that id exists.
		return new EntryBinding(this, id);
	}
	
	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.AbstractRelationBinding#createEntry()
	 */
	@Override	
	public AbstractEntryBinding createEntry(){
		// The new entry's offset is the current row count. Each attribute then gets its unset
		// marker appended: -1 list bounds, or EntryBinding's unset value of its type.
		int newOffset = idAttribute.intData.size();
		for(AttributeBinding ab : attributes.values()){
			if(ab.isList()){
				ab.listStarts.add(-1);
				ab.listEnds.add(-1);
			}else{
				switch(ab.getType()){
				case INTEGER:
				case REFERENCE:
					ab.intData.add(EntryBinding.UNSET_INT_VALUE);
					break;
				case FLOAT:
					ab.floatData.add(EntryBinding.UNSET_FLOAT_VALUE);
					break;
				case STRING:
					ab.stringData.add(EntryBinding.UNSET_STRING_VALUE);
					break;
				case BOOLEAN:
					ab.boolData.add(EntryBinding.UNSET_BOOLEAN_VALUE);
					break;
				default:
					throw new AssertionError();
				}
			}
		}
		// The loop above also appended an unset value to the id column, since id is one of the
		// attributes, and this line replaces it with the new id. With rows 1 and 2 loaded and
		// refreshed, the new row gets offset 2 and id 3.
		idAttribute.intData.set(newOffset, nextId);
		
		final int id = nextId;
		nextId += 1;
		
		return new EntryBinding(this, id);
	}

	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.AbstractRelationBinding#deleteEntry(int)
	 */
	@Override
	public void deleteEntry(final int id) {
		// The row is found by searching the id column, so the cost grows with the row count. The
		// id value is removed along with the other columns, so every later row moves down by one
		// offset.
		int offset = idAttribute.intData.indexOf(id);
		for(AttributeBinding ab : attributes.values()){
			// A list attribute keeps the entry's start and end at the offset; its values stay in
			// the shared arrays, as after clear().
			if(ab.isList()){
				ab.listStarts.remove(offset);
				ab.listEnds.remove(offset);
				continue;
			}
			switch(ab.getType()){
			case INTEGER:
			case REFERENCE:
				ab.intData.remove(offset);
				break;
			case FLOAT:
				ab.floatData.remove(offset);
				break;
			case STRING:
				ab.stringData.remove(offset);
				break;
			case BOOLEAN:
				ab.boolData.remove(offset);
				break;
			default:
					throw new AssertionError();
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.AbstractRelationBinding#getAttribute(java.lang.String)
	 */
	@Override
	public AbstractAttributeBinding getAttribute(final String name){
		// Throws NoSuchAttributeException rather than returning null for an unknown name.
		if(!hasAttribute(name))
			throw new NoSuchAttributeException();
		return attributes.get(name);
	}

	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.AbstractRelationBinding#getAttributes()
	 */
	@Override
	public List<AbstractAttributeBinding> getAttributes(){
		// Returns a new list on each call, so callers may modify it without touching the map.
		return new ArrayList<AbstractAttributeBinding>(attributes.values());
	}

	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.AbstractRelationBinding#hasAttribute(java.lang.String)
	 */
	@Override
	public boolean hasAttribute(final String name){
		return attributes.containsKey(name);
	}
	
	/* (non-Javadoc)
	 * @see de.sollenix.st.rcf.persistence.AbstractRelationBinding#addAttribute(java.lang.String, de.sollenix.st.rcf.model.AttributeType, boolean, boolean, de.sollenix.st.rcf.persistence.AbstractRelationBinding, java.lang.String)
	 */
	@Override
	public AbstractAttributeBinding addAttribute(String name,
			AttributeType type, boolean isList, boolean isEnum,
			AbstractRelationBinding referencedRelation, final String ... enumValues) {
		
		// Names must be unique within a relation; a repeated name throws AttributeExistsException.
		if(hasAttribute(name))
			throw new AttributeExistsException();
		
		final AttributeBinding att = new AttributeBinding(name, type, isList, isEnum, enumValues, this, (RelationBinding) referencedRelation);
		attributes.put(name, att);
		
		// The attribute named id becomes the one used for row lookup, and the constructor relies
		// on this to set idAttribute.
		if(name.equals("id"))
			idAttribute = att;
		
		return att;
	}

	@Override
	public int size(){
		// The row count is the length of the id column.
		return ((AttributeBinding)getAttribute("id")).intData.size();
	}
	
	@Override
	public AbstractRelationIteratorBinding iterator(){
		return new RelationIteratorBinding(this);
	}

	protected AttributeBinding getIdAttribute(){
		return idAttribute;
	}

	protected void refresh() {
		// nextId becomes one more than the last row's id, so ids 1, 2 and 7 give 8; an empty
		// relation keeps its current counter.
		if(size()>0)
			nextId = idAttribute.intData.get(idAttribute.intData.size()-1) + 1;
	}

}
