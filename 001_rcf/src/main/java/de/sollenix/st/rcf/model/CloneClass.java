package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

import java.util.List;

/**
 * Contains all information about a CloneClass.
 */
public final class CloneClass extends Entry {

	private final CloneClasses concreteRelation;

	protected CloneClass(CloneClasses relation, AbstractEntryBinding aeb) {
		// The entry type is looked up by this literal name, which must match the name EntryType
		// knows.
		super(relation, aeb, EntryType.toEntryType("CloneClass"));
		this.concreteRelation = relation;
	}

	@Override
	public Relation<CloneClass> getRelation() {
		return (Relation<CloneClass>) super.getRelation();
	}

	/**
	 * @return ClientId of this CloneClass
	 */
	public int getClientId() {
		// Throws ValueNotSetException when no client id is stored; the overload below returns a
		// default instead.
		int clientId = getInt(concreteRelation.getClientIdAttribute());
		return clientId;
	}
	
	public int getClientId(int defaultValue) {
		int clientId = getInt(concreteRelation.getClientIdAttribute(), defaultValue);
		return clientId;
	}

	/**
	 * Sets ClientId of this CloneClass
	 * @param clientId Specifies the new ClientId
	 */
	public void setClientId(int clientId) {
		setInt(concreteRelation.getClientIdAttribute(), clientId);
	}

	public boolean isClientIdSet() {
		return super.isSet(concreteRelation.getClientIdAttribute());
	}

	/**
	 * @return Type of this CloneClass
	 */
	public int getType() {
		int type = getInt(concreteRelation.getTypeAttribute());
		return type;
	}

	public int getType(int defaultValue) {
		int type = getInt(concreteRelation.getTypeAttribute(), defaultValue);
		return type;
	}

	/**
	 * Sets type of this CloneClass
	 * @param type Specifies the type of this CloneClass
	 */
	public void setType(int type) {
		setInt(concreteRelation.getTypeAttribute(), type);
	}

	public boolean isTypeSet() {
		return super.isSet(concreteRelation.getTypeAttribute());
	}

	/**
	 * @return List of all Fragments associated with this CloneClass
	 */
	public List<Fragment> getFragments() {
		return createValueList(concreteRelation.getFragmentsAttribute());
	}

	/**
	 * Get the version of this clone class
	 * @return Version to which the current CloneClass belongs
	 */
	public Version getVersion() {
		// The cast assumes the version attribute references the Version relation; otherwise a
		// ClassCastException is thrown.
		Version entry = (Version) getEntry(concreteRelation.getVersionAttribute());
		return entry;
	}

	public Version getVersion(Version defaultValue) {
		Version entry = (Version) getEntry(concreteRelation.getVersionAttribute(), defaultValue);
		return entry;
	}

	/**
	 * Sets the version of this clone class
	 * @param entry Specifies the new version of this CloneClass
	 */
	public void setVersion(Version entry) {
		setEntry(concreteRelation.getVersionAttribute(), entry);
	}

	public boolean isVersionSet() {
		return super.isSet(concreteRelation.getVersionAttribute());
	}

	/**
	 * Adds a new Fragment to the current clone class and also adds the
	 * clone class to the list of CloneClasses of the Fragment.
	 * @param fragment New Fragment that should be added to the current clone class
	 */
	public void addFragment(Fragment fragment) {
		// adds the clone class to the fragment's list manually
		fragment.getCloneClasses().add(this);
		// adds the fragment to the CloneClass
		getFragments().add(fragment);
	}

}
