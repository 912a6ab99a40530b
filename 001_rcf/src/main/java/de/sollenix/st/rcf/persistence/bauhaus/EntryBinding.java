/*
 * Represents one row of a binary-backed relation, found by its position (offset) in the relation's
 * id column; every getter and setter reads or writes the attribute's array at that offset. Unset
 * values are stored as per-type sentinel values rather than a separate flag, so writing a sentinel
 * makes the field count as unset. References hold the target's id and become a new EntryBinding on
 * each read; list attributes are wrapped in a ValueListBinding. store does nothing, as setters
 * change the columns directly.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.exceptions.ValueNotSetException;
import de.sollenix.st.rcf.persistence.AbstractAttributeBinding;
import de.sollenix.st.rcf.persistence.AbstractEntryBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;
import de.sollenix.st.rcf.persistence.AbstractValueListBinding;

import java.util.NoSuchElementException;

public class EntryBinding extends AbstractEntryBinding {
	/**
	 * -1 until the constructor finds the id; a constructed instance never keeps -1.
	 */
	protected int offset = -1;

	protected static final int UNSET_INT_VALUE = Integer.MIN_VALUE;

	protected static final float UNSET_FLOAT_VALUE = -3.40282E38F;

	protected static final String UNSET_STRING_VALUE = "__unset_str__";

	protected static final byte UNSET_BOOLEAN_VALUE = -1;

	protected static final byte TRUE_BOOLEAN_VALUE = 1;

	protected static final byte FALSE_BOOLEAN_VALUE = 0;

	protected EntryBinding(AbstractRelationBinding relation, int id) {
		super(relation, id);

		RelationBinding rel = (RelationBinding) relation;
		AttributeBinding idAttribute = rel.getIdAttribute();

		// When id exceeds the row count, id-1 cannot be an index, so the whole id column is
		// scanned from the end. Example: 3 rows and id 7 scans offsets 2, 1, 0.
		if (idAttribute.intData.size() < id) {
			for (int i = idAttribute.intData.size() - 1; i > -1; --i) {
				if (idAttribute.intData.get(i) == id) {
					offset = i;
					break;
				}
			}
		} else {
			// Fast path for ids assigned as 1, 2, 3, ... in row order: id 3 is tried at offset 2
			// first, and only if that slot holds another id are the lower offsets scanned
			// downward.
			int search = id - 1;
			if (idAttribute.intData.get(search) != id) {
				for (int i = search - 1; i > -1; --i) {
					if (idAttribute.intData.get(i) == id) {
						offset = i;
						break;
					}
				}
			} else {
				offset = search;
			}
		}

		if (offset == -1) {
			// No row in this relation carries the id.
			throw new NoSuchElementException();
		}
	}

	@Override
	public int getId() {
		RelationBinding rel = (RelationBinding) relation;
		AttributeBinding idAttribute = rel.getIdAttribute();

		// The id is read from the column, not from the id field, so it reflects the value
		// currently stored at this offset.
		return idAttribute.intData.get(offset);
	}

	@Override
	public boolean isSet(AbstractAttributeBinding attribute) {
		AttributeBinding a = (AttributeBinding) attribute;
		if (a.isList()) {
			// List attributes have no sentinel and always count as set.
			return true;
		}
		switch (attribute.getType()) {
		case INTEGER:
		case REFERENCE:
			return a.intData.get(offset) != UNSET_INT_VALUE;
		case FLOAT:
			return a.floatData.get(offset) != UNSET_FLOAT_VALUE;
		case BOOLEAN:
			return a.boolData.get(offset) != UNSET_BOOLEAN_VALUE;
		case STRING:
			return !a.stringData.get(offset).equals(UNSET_STRING_VALUE);
		default:
			throw new RuntimeException();
		}
	}

	@Override
	public int getInt(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		int value = ((AttributeBinding) attribute).intData.get(offset);
		// A value equal to Integer.MIN_VALUE, even if set on purpose, reads as unset.
		if (value == UNSET_INT_VALUE) {
			throw new ValueNotSetException();
		}
		return value;
	}

	@Override
	public void setInt(AbstractAttributeBinding attribute, int value) {
		((AttributeBinding) attribute).intData.set(offset, value);
	}

	@Override
	public float getFloat(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		float value = ((AttributeBinding) attribute).floatData.get(offset);
		if (value == UNSET_FLOAT_VALUE) {
			throw new ValueNotSetException();
		}
		return value;
	}

	@Override
	public void setFloat(AbstractAttributeBinding attribute, float value) {
		((AttributeBinding) attribute).floatData.set(offset, value);
	}

	@Override
	public String getString(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		String value = ((AttributeBinding) attribute).stringData.get(offset);
		if (value.equals(UNSET_STRING_VALUE)) {
			throw new ValueNotSetException();
		}
		return value;
	}

	@Override
	public void setString(AbstractAttributeBinding attribute, String value) {
		((AttributeBinding) attribute).stringData.set(offset, value);
	}

	@Override
	public boolean getBool(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		int value = ((AttributeBinding) attribute).boolData.get(offset);
		// Any byte other than 1, 0 or -1 is treated as impossible and raises AssertionError.
		if (value == TRUE_BOOLEAN_VALUE) {
			return true;
		} else if (value == FALSE_BOOLEAN_VALUE) {
			return false;
		} else if (value == UNSET_BOOLEAN_VALUE) {
			throw new ValueNotSetException();
		} else {
			throw new AssertionError();
		}
	}

	@Override
	public void setBool(AbstractAttributeBinding attribute, boolean value) {
		byte byteValue;
		if (value) {
			byteValue = TRUE_BOOLEAN_VALUE;
		} else {
			byteValue = FALSE_BOOLEAN_VALUE;
		}
		((AttributeBinding) attribute).boolData.set(offset, byteValue);
	}

	@Override
	public <T> AbstractValueListBinding<T> getList(
			AbstractAttributeBinding attribute) {
		return new ValueListBinding<T>(attribute, this);
	}

	@Override
	public AbstractEntryBinding getEntry(AbstractAttributeBinding attribute)
			throws ValueNotSetException {
		int id = getInt(attribute);
		AbstractRelationBinding rel = attribute.getReferencedRelation();
		// Builds a new binding in the referenced relation, so the constructor's id search runs on
		// every call and throws NoSuchElementException if the target id no longer exists.
		return new EntryBinding(rel, id);
	}

	@Override
	public void setEntry(AbstractAttributeBinding attribute,
			AbstractEntryBinding value) {
		setInt(attribute, value.getId());
	}

	@Override
	public boolean equals(Object obj) {
		EntryBinding other = (EntryBinding) obj;
		// Equal when ids match and both belong to the very same relation object; offset is not
		// compared.
		return id == other.id && relation == other.relation;
	}

	@Override
	public void store() {
		return;
	}

	@Override
	public void unset(AbstractAttributeBinding attribute) {
		AttributeBinding a = (AttributeBinding) attribute;
		if (a.isList()) {
			return;
		}
		switch (attribute.getType()) {
		case INTEGER:
		case REFERENCE:
			setInt(attribute, UNSET_INT_VALUE);
			break;
		case FLOAT:
			setFloat(attribute, UNSET_FLOAT_VALUE);
			break;
		case BOOLEAN:
			// Written directly because setBool cannot store the unset byte.
			a.boolData.set(offset, UNSET_BOOLEAN_VALUE);
			break;
		case STRING:
			setString(attribute, UNSET_STRING_VALUE);
			break;
		default:
			throw new RuntimeException();
		}
	}
}
