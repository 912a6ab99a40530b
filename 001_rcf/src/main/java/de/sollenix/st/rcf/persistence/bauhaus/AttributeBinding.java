/*
 * Stores one attribute of a binary-backed relation as columns. Position i in each array holds the
 * value for the entry whose id sits at position i of the relation's id attribute. Scalar values
 * live in the array matching the type, with references kept as ints and booleans as bytes, while
 * list attributes record per-entry positions in listStarts and listEnds. On creation every
 * existing entry gets EntryBinding's unset sentinel, so a new attribute starts out unset for all
 * rows.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.model.AttributeType;
import de.sollenix.st.rcf.persistence.AbstractAttributeBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;

import gnu.trove.TByteArrayList;
import gnu.trove.TFloatArrayList;
import gnu.trove.TIntArrayList;

import java.util.ArrayList;
import java.util.List;

public class AttributeBinding extends AbstractAttributeBinding {
	protected final TIntArrayList intData;

	protected final TFloatArrayList floatData;

	protected final ArrayList<String> stringData;

	protected final TByteArrayList boolData;

	protected final TIntArrayList listStarts;

	protected final TIntArrayList listEnds;

	protected final TIntArrayList nextIndex;

	private final String name;

	private AttributeType type;

	private final boolean isList;

	private final boolean isEnum;

	private final ArrayList<String> enumValues;

	private final String description;

	private final RelationBinding referencedRelation;

	protected AttributeBinding(String name, AttributeType type, boolean isList,
			boolean isEnum, String[] enumValues, RelationBinding relation,
			RelationBinding referencedRelation) {
		super(name, relation);

		intData = new TIntArrayList();
		floatData = new TFloatArrayList();
		stringData = new ArrayList<String>();
		boolData = new TByteArrayList();
		listStarts = new TIntArrayList();
		listEnds = new TIntArrayList();
		nextIndex = new TIntArrayList();

		this.name = name;
		this.type = type;
		this.isList = isList;
		this.isEnum = isEnum;
		// A copy is kept, so later changes to the caller's array do not reach the attribute; null
		// means no enum values.
		if (enumValues != null) {
			this.enumValues = new ArrayList<String>();
			for (String v : enumValues) {
				this.enumValues.add(v);
			}
		} else {
			this.enumValues = null;
		}
		this.description = "";
		this.referencedRelation = referencedRelation;
		unsetValues();
	}

	private void unsetValues() {
		// The id attribute is skipped: its intData defines how many entries exist, so there is
		// nothing to pad.
		if (name.equals("id")) {
			return;
		}
		int numEntries = ((RelationBinding) relation).getIdAttribute().intData
				.size();
		if (isList) {
			// -1 is written as both start and end position for every existing entry.
			listStarts.fill(0, numEntries, -1);
			listEnds.fill(0, numEntries, -1);
		} else {
			// REFERENCE shares the int column with INTEGER because references are stored as the
			// target entry's id.
			switch (type) {
			case INTEGER:
			case REFERENCE:
				for (int i = 0; i < numEntries; ++i) {
					intData.add(EntryBinding.UNSET_INT_VALUE);
				}
				break;
			case FLOAT:
				for (int i = 0; i < numEntries; ++i) {
					floatData.add(EntryBinding.UNSET_FLOAT_VALUE);
				}
				break;
			case STRING:
				for (int i = 0; i < numEntries; ++i) {
					stringData.add(EntryBinding.UNSET_STRING_VALUE);
				}
				break;
			case BOOLEAN:
				for (int i = 0; i < numEntries; ++i) {
					boolData.add(EntryBinding.UNSET_BOOLEAN_VALUE);
				}
				break;
			}
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public AttributeType getType() {
		return type;
	}

	@Override
	public boolean isList() {
		return isList;
	}

	@Override
	public boolean isEnum() {
		return isEnum;
	}

	@Override
	public List<String> getEnumValues() {
		if (enumValues != null) {
			// Returns a fresh copy, or an empty list for a non-enum attribute, so callers cannot
			// change the stored values.
			return new ArrayList<String>(enumValues);
		} else {
			return new ArrayList<String>();
		}
	}

	@Override
	public AbstractRelationBinding getReferencedRelation() {
		return referencedRelation;
	}

	protected void setType(AttributeType type) {
		this.type = type;
	}
}
