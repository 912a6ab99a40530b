package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.exceptions.IncompatibleEntryTypesException;
import de.sollenix.st.rcf.exceptions.InvalidEnumValueException;
import de.sollenix.st.rcf.exceptions.NoSuchAttributeException;
import de.sollenix.st.rcf.exceptions.ValueNotSetException;
import de.sollenix.st.rcf.persistence.AbstractEntryBinding;
import de.sollenix.st.rcf.persistence.AbstractValueListBinding;

import java.util.List;

/**
 * An Entry can be used as a generic type argument for relations in an {@link RCF}.
 */
public class Entry {

	protected final Relation<? extends Entry> relation;
	protected final AbstractEntryBinding binding;
	protected final EntryType entryType;

	/**
	 * The binding holds the stored data; this object only adds type checks and the relation
	 * context.
	 */
	protected Entry(Relation<? extends Entry> relation, AbstractEntryBinding aeb, EntryType entryType) {
		this.relation = relation;
		this.entryType = entryType;
		binding = aeb;
	}

	/**
	 * Returns the relation of this entry.
	 * @return The relation of this entry
	 */
	public Relation<? extends Entry> getRelation() {
		return relation;
	}

	/**
	 * Returns the binding of this entry.
	 * @return The entry binding.
	 */
	protected AbstractEntryBinding getBinding() {
		return binding;
	}

	/**
	 * Gets the entry type of this Entry.
	 * @return The current entry type of this Entry.
	 */
	public EntryType getEntryType() {
		return entryType;
	}

	/**
	 * @return The Id of this entry as provided by its binding.
	 */
	public int getId() {
		return binding.getId();
	}

	/**
	 * The attribute is passed by its binding, so it must belong to this entry's relation.
	 */
	public boolean isSet(Attribute a) {
		return binding.isSet(a.getBinding());
	}
	
	public boolean isSet(String attributeName) {
		return isSet(relation.getAttribute(attributeName));
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @return Value of the INTEGER attribute with given name.
	 * @throws ValueNotSetException If no value was set.
	 */
	public int getInt(Attribute a) {
		return binding.getInt(a.getBinding());
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the INTEGER attribute with given name.
	 */
	public int getInt(Attribute a, int defaultValue) {
		// Only ValueNotSetException yields the default; other exceptions, such as an unknown
		// attribute, propagate.
		try {
			return getInt(a);
		} catch (ValueNotSetException vnse) {
			return defaultValue;
		}
	}

	/**
	 * @param attributeName Must be the name of an attribute of this Entry's relation.
	 * @return Value of the INTEGER attribute with given name.
	 * @throws ValueNotSetException If no value was set.
	 */
	public int getInt(String attributeName) {
		return getInt(relation.getAttribute(attributeName));
	}

	/**
	 * @param attributeName Must be the name of an attribute of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the INTEGER attribute with given name.
	 */
	public int getInt(String attributeName, int defaultValue) {
		return getInt(relation.getAttribute(attributeName), defaultValue);
	}

	/**
	 * Sets the value of the INTEGER attribute with given name.
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param value The new value.
	 */
	public void setInt(Attribute a, int value) {
		// The enum check runs before the write, so an invalid value leaves the stored value
		// unchanged.
		checkEnumValue(value, a);
		binding.setInt(a.getBinding(), value);
	}

	/**
	 * Sets the value of the INTEGER attribute with given name.
	 * @param attributeName The name of one of the INTEGER attributes of this Entry's relation.
	 * @param value The new value.
	 */
	public void setInt(String attributeName, int value) {
		setInt(relation.getAttribute(attributeName), value);
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @return Value of the FLOAT attribute with given name.
	 * @throws ValueNotSetException If no value was set.
	 */
	public float getFloat(Attribute a) {
		return binding.getFloat(a.getBinding());
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the FLOAT attribute with given name.
	 */
	public float getFloat(Attribute a, float defaultValue) {
		try {
			return getFloat(a);
		} catch (ValueNotSetException vnse) {
			return defaultValue;
		}
	}

	/**
	 * @param attributeName Must be the name of an attribute of this Entry's relation.
	 * @return Value of the FLOAT attribute with given name.
	 * @throws ValueNotSetException If no value was set.
	 */
	public float getFloat(String attributeName) {
		return getFloat(relation.getAttribute(attributeName));
	}

	/**
	 * @param attributeName Must be the name of an attribute of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the FLOAT attribute with given name.
	 */
	public float getFloat(String attributeName, float defaultValue) {
		return getFloat(relation.getAttribute(attributeName), defaultValue);
	}

	/**
	 * Sets the value of the FLOAT attribute with given name.
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param value The new value.
	 */
	public void setFloat(Attribute a, float value) {
		// The enum check uses Float.toString, so 1.0f is checked as "1.0" and does not match an
		// allowed value "1".
		checkEnumValue(value, a);
		binding.setFloat(a.getBinding(), value);
	}

	/**
	 * Sets the value of the FLOAT attribute with given name.
	 * @param attributeName The name of one of the FLOAT attributes of this Entry's relation.
	 * @param value The new value.
	 */
	public void setFloat(String attributeName, float value) {
		setFloat(relation.getAttribute(attributeName), value);
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @return Value of the STRING attribute with given name.
	 * @throws ValueNotSetException If no value was set.
	 */
	public String getString(Attribute a) {
		return binding.getString(a.getBinding());
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the STRING attribute with given name.
	 */
	public String getString(Attribute a, String defaultValue) {
		try {
			return getString(a);
		} catch (ValueNotSetException vnse) {
			return defaultValue;
		}
	}

	/**
	 * @param attributeName Must be the name of an attribute of this Entry's relation.
	 * @return Value of the STRING attribute with given name.
	 * @throws ValueNotSetException If no value was set.
	 */
	public String getString(String attributeName) {
		return getString(relation.getAttribute(attributeName));
	}

	/**
	 * @param attributeName Must be the name of an attribute of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the STRING attribute with given name.
	 */
	public String getString(String attributeName, String defaultValue) {
		return getString(relation.getAttribute(attributeName), defaultValue);
	}

	/**
	 * Sets the value of the STRING attribute with given name.
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param value The new value.
	 */
	public void setString(Attribute a, String value) {
		// A null value on an enum attribute fails in value.toString() with a NullPointerException
		// before anything is written.
		checkEnumValue(value, a);
		binding.setString(a.getBinding(), value);
	}

	/**
	 * Sets the value of the STRING attribute with given name.
	 * @param attributeName The name of one of the STRING attributes of this Entry's relation.
	 * @param value The new value.
	 */
	public void setString(String attributeName, String value) {
		setString(relation.getAttribute(attributeName), value);
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @return Value of the BOOLEAN attribute with given name.
	 * @throws ValueNotSetException If no value was set.
	 */
	public boolean getBool(Attribute a) {
		return binding.getBool(a.getBinding());
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the BOOLEAN attribute with given name.
	 */
	public boolean getBool(Attribute a, boolean defaultValue) {
		try {
			return getBool(a);
		} catch (ValueNotSetException vnse) {
			return defaultValue;
		}
	}

	/**
	 * @param attributeName Must be the name of an attribute of this Entry's relation.
	 * @return Value of the BOOLEAN attribute with given name.
	 * @throws ValueNotSetException If no value was set.
	 */
	public boolean getBool(String attributeName) {
		return getBool(relation.getAttribute(attributeName));
	}

	/**
	 * @param attributeName Must be the name of an attribute of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the BOOLEAN attribute with given name.
	 */
	public boolean getBool(String attributeName, boolean defaultValue) {
		return getBool(relation.getAttribute(attributeName), defaultValue);
	}

	/**
	 * Sets the value of the BOOLEAN attribute with given name.
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param value The new value.
	 */
	public void setBool(Attribute a, boolean value) {
		// Unlike the other setters, no enum check is made for booleans.
		binding.setBool(a.getBinding(), value);
	}

	/**
	 * Sets the value of the BOOLEAN attribute with given name.
	 * @param attributeName The name of one of the BOOLEAN attributes of this Entry's relation.
	 * @param value The new value.
	 */
	public void setBool(String attributeName, boolean value) {
		setBool(relation.getAttribute(attributeName), value);
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @return Value of the ENTRY attribute with given name.
	 * @throws ValueNotSetException If no value was set.
	 */
	public Entry getEntry(Attribute a) {
		// The stored reference is resolved to a model object through the EntryManager;
		// binding.getEntry throws ValueNotSetException when unset.
		return getEntryManager().getEntry(a.getReferencedRelation(), binding.getEntry(a.getBinding()));
	}

	/**
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the ENTRY attribute with given name.
	 */
	public Entry getEntry(Attribute a, Entry defaultValue) {
		try {
			return getEntry(a);
		} catch (ValueNotSetException vnse) {
			return defaultValue;
		}
	}

	/**
	 * @param attributeName The name of one of the ENTRY attributes of this Entry's relation.
	 * @return Value of the ENTRY attribute
	 * @throws ValueNotSetException If no value was set.
	 */
	public Entry getEntry(String attributeName) {
		return getEntry(relation.getAttribute(attributeName));
	}

	/**
	 * @param attributeName The name of one of the ENTRY attributes of this Entry's relation.
	 * @param defaultValue Will be used if no value was set for this attribute.
	 * @return Value of the ENTRY attribute
	 */
	public Entry getEntry(String attributeName, Entry defaultValue) {
		return getEntry(relation.getAttribute(attributeName), defaultValue);
	}

	/**
	 * Sets the value of the ENTRY attribute with given name.
	 * @param a Must be an Attribute of this Entry's relation.
	 * @param value The new value.
	 * @throws IncompatibleEntryTypesException If the value is not from the referenced relation.
	 */
	public void setEntry(Attribute a, Entry value) {
		// Relations are compared with equals; a null value, or an attribute whose referenced
		// relation is still null, causes a NullPointerException.
		if (a.getReferencedRelation().equals(value.getRelation())) {
			binding.setEntry(a.getBinding(), value.getBinding());
		} else {
			throw new IncompatibleEntryTypesException();
		}
	}

	/**
	 * Sets the value of the ENTRY attribute with given name.
	 * @param attributeName The name of one of the ENTRY attributes of this Entry's relation.
	 * @param value The new value.
	 */
	public void setEntry(String attributeName, Entry value) {
		setEntry(relation.getAttribute(attributeName), value);
	}

	/**
	 * @param a An INTEGER list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 */
	public List<Integer> getIntList(Attribute a) {
		// The returned list writes through the binding; its element type is not checked against
		// the attribute type.
		return createValueList(a);
	}

	/**
	 * @param attributeName Must be the name of an INTEGER list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 * @throws NoSuchAttributeException When attribute was not in relation of the entry.
	 */
	public List<Integer> getIntList(String attributeName) throws NoSuchAttributeException {
		return getIntList(relation.getAttribute(attributeName));
	}

	/**
	 * @param a A FLOAT list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 */
	public List<Float> getFloatList(Attribute a) {
		return createValueList(a);
	}

	/**
	 * @param attributeName Must be the name of a FLOAT list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 * @throws NoSuchAttributeException When attribute was not in relation of the entry.
	 */
	public List<Float> getFloatList(String attributeName) throws NoSuchAttributeException {
		return getFloatList(relation.getAttribute(attributeName));
	}

	/**
	 * @param a A BOOLEAN list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 */
	public List<Boolean> getBoolList(Attribute a) {
		return createValueList(a);
	}

	/**
	 * @param attributeName Must be the name of a BOOLEAN list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 * @throws NoSuchAttributeException When attribute was not in relation of the entry.
	 */
	public List<Boolean> getBoolList(String attributeName) throws NoSuchAttributeException {
		return getBoolList(relation.getAttribute(attributeName));
	}

	/**
	 * @param a A STRING list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 */
	public List<String> getStringList(Attribute a) {
		return createValueList(a);
	}

	/**
	 * @param attributeName Must be the name of a STRING list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 * @throws NoSuchAttributeException When attribute was not in relation of the entry.
	 */
	public List<String> getStringList(String attributeName) throws NoSuchAttributeException {
		return getStringList(relation.getAttribute(attributeName));
	}

	/**
	 * @param a A REFERENCE list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 */
	public List<Entry> getEntryList(Attribute a) {
		return createValueList(a);
	}

	/**
	 * @param attributeName Must be the name of a REFERENCE list attribute of this Entry's relation.
	 * @return Read and write access to the values of the attribute
	 * @throws NoSuchAttributeException When attribute was not in relation of the entry.
	 */
	public List<Entry> getEntryList(String attributeName) throws NoSuchAttributeException {
		return getEntryList(relation.getAttribute(attributeName));
	}

	@Override
	protected void finalize() throws Throwable {
		// Runs on the garbage collector's thread when this wrapper becomes unreachable, removing
		// it from the EntryManager's registry.
		relation.getRCF().getEntryManager().unregister(this);
		super.finalize();
	}

	protected EntryManager getEntryManager() {
		return relation.getRCF().getEntryManager();
	}

	/**
	 * Each call returns a new ValueList over the same binding list; all of them see the same
	 * stored values.
	 */
	protected <T> ValueList<T> createValueList(Attribute a) {
		AbstractValueListBinding<T> vl = binding.getList(a.getBinding());
		return new ValueList<T>(relation, a, this, vl);
	}

	/**
	 * Throws InvalidEnumValueException if the value is not one of the attribute's enum values;
	 * non-enum attributes are never checked.
	 */
	private void checkEnumValue(Object value, Attribute a) {
		if (a.isEnum()) {
			// Values are compared as strings; for example, with allowed values "1" and "2",
			// setInt(a, 3) throws because "3" is not among them.
			String valueString = value.toString();
			List<String> validValues = a.getEnumValues();
			if (!validValues.contains(valueString)) {
				throw new InvalidEnumValueException();
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Equality depends only on the bindings, so two wrappers of the same stored entry are
		// equal.
		if (!(obj instanceof Entry)) {
			return false;
		}
		AbstractEntryBinding other = ((Entry) obj).getBinding();
		return binding.equals(other);
	}

	@Override
	public int hashCode() {
		// Delegated to the EntryManager, which must stay consistent with equals on the binding.
		return EntryManager.generateEntryHashCode(this);
	}

	public void store() {
		binding.store();
	}

	/**
	 * Appends a copy of this entry to the relation of the same name in the given RCF.
	 * Reference values are not copied.
	 */
	public Entry copy(RCF toRCF) {
		// The target RCF must already have a relation with this name; otherwise getRelation throws
		// NoSuchRelationException.
		Relation<Entry> toRel = toRCF.getRelation(relation.getName());
		// The copy is appended before any attribute is checked, so a failure below leaves a partly
		// filled entry in the target.
		Entry to = toRel.append();
		for (Attribute fromAtt : relation.getAttributes()) {
			Attribute toAtt = null;
			if (toRel.hasAttribute(fromAtt.getName())) {
				toAtt = toRel.getAttribute(fromAtt.getName());
			} else {
				// A missing attribute is created in the target from the source's definition,
				// including the source's referenced relation object.
				toAtt = toRel.addAttribute(fromAtt.getName(), fromAtt.getType(), fromAtt.getReferencedRelation(), fromAtt.isList(), fromAtt.isEnum(), fromAtt.getEnumValues().toArray(new String[0]));
			}
			// List values are appended to the new entry's list, which is expected to start empty
			// because the entry was just created.
			if (fromAtt.isList()) {
				switch (fromAtt.getType()) {
				case BOOLEAN: {
					List<Boolean> toBoolList = to.getBoolList(toAtt);
					for (boolean fromBool : getBoolList(fromAtt)) {
						toBoolList.add(fromBool);
					}
				}
					break;
				case INTEGER: {
					List<Integer> toIntList = to.getIntList(toAtt);
					for (int fromInt : getIntList(fromAtt)) {
						toIntList.add(fromInt);
					}
				}
					break;
				case FLOAT: {
					List<Float> toFloatList = to.getFloatList(toAtt);
					for (float fromFloat : getFloatList(fromAtt)) {
						toFloatList.add(fromFloat);
					}
				}
					break;
				case STRING: {
					List<String> toStringList = to.getStringList(toAtt);
					for (String fromString : getStringList(fromAtt)) {
						toStringList.add(fromString);
					}
				}
					break;
				// Reference lists are skipped because the referenced entries live in the source
				// file.
				case REFERENCE:
					// references are not copied
					break;
				// This is reached only if AttributeType gains a constant without a case above.
				default:
					throw new RuntimeException();
				}
			} else {
				// Unset scalar values are skipped, so they stay unset in the copy instead of
				// receiving a default.
				if (isSet(fromAtt)) {
					switch (fromAtt.getType()) {
					case BOOLEAN: {
						// The setters run the enum check again against the target attribute's
						// allowed values.
						to.setBool(toAtt, getBool(fromAtt));
					}
						break;
					case INTEGER: {
						to.setInt(toAtt, getInt(fromAtt));
					}
						break;
					case FLOAT: {
						to.setFloat(toAtt, getFloat(fromAtt));
					}
						break;
					case STRING: {
						to.setString(toAtt, getString(fromAtt));
					}
						break;
					case REFERENCE:
						// references are not copied
						break;
					default:
						throw new RuntimeException();
					}
				}
			}
		}
		return to;
	}

	/**
	 * Removes the value of the given attribute.
	 * @param attributeName The attribute.
	 */
	public void unset(String attributeName) {
		unset(relation.getAttribute(attributeName));
	}

	/**
	 * Removes the value of the given attribute.
	 * @param ab The attribute.
	 */
	public void unset(Attribute ab) {
		// After this, the getters without a default throw ValueNotSetException for this attribute.
		binding.unset(ab.getBinding());
	}

}
