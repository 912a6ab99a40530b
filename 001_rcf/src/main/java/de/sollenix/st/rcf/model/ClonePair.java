package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

/**
 * Contains all information about a ClonePair.
 */
public final class ClonePair extends Entry {

	private final ClonePairs concreteRelation;

	protected ClonePair(ClonePairs relation, AbstractEntryBinding aeb) {
		// The entry type is looked up by this literal name, which must match the name EntryType
		// knows.
		super(relation, aeb, EntryType.toEntryType("ClonePair"));
		this.concreteRelation = relation;
	}

	@Override
	public Relation<ClonePair> getRelation() {
		return (Relation<ClonePair>) super.getRelation();
	}

	/**
	 * @return ClientId of this clone pair
	 */
	public int getClientId() {
		// Throws ValueNotSetException when unset; the overload with a default returns that default
		// instead.
		int clientId = getInt(concreteRelation.getClientIdAttribute());
		return clientId;
	}
	
	public int getClientId(int defaultValue) {
		int clientId = getInt(concreteRelation.getClientIdAttribute(), defaultValue);
		return clientId;
	}

	/**
	 * Sets ClientId of this clone pair
	 * @param clientId Specifies the new ClientId
	 */
	public void setClientId(int clientId) {
		setInt(concreteRelation.getClientIdAttribute(), clientId);
	}

	public boolean isClientIdSet() {
		return super.isSet(concreteRelation.getClientIdAttribute());
	}

	/**
	 * @return Type of this clone pair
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
	 * Sets type of this clone pair
	 * @param type Specifies the type of this clone pair
	 */
	public void setType(int type) {
		setInt(concreteRelation.getTypeAttribute(), type);
	}

	public boolean isTypeSet() {
		return super.isSet(concreteRelation.getTypeAttribute());
	}

	/**
	 * @return Left Fragment of this clone pair
	 */
	public Fragment getLeft() {
		// The cast assumes the left attribute references the Fragment relation; otherwise a
		// ClassCastException is thrown.
		Fragment entry = (Fragment) getEntry(concreteRelation.getLeftAttribute());
		return entry;
	}
	
	public Fragment getLeft(Fragment defaultValue) {
		Fragment entry = (Fragment) getEntry(concreteRelation.getLeftAttribute(), defaultValue);
		return entry;
	}

	/**
	 * Sets left Fragment of this clone pair
	 * @param entry Specifies left Fragment of this clone pair
	 */
	public void setLeft(Fragment entry) {
		// Throws IncompatibleEntryTypesException if the fragment is not from the referenced
		// relation; a null fragment fails with NullPointerException in Entry.setEntry.
		setEntry(concreteRelation.getLeftAttribute(), entry);
	}

	public boolean isLeftSet() {
		return super.isSet(concreteRelation.getLeftAttribute());
	}

	/**
	 * @return Right Fragment of this clone pair
	 */
	public Fragment getRight() {
		Fragment entry = (Fragment) getEntry(concreteRelation.getRightAttribute());
		return entry;
	}
	
	public Fragment getRight(Fragment defaultValue) {
		Fragment entry = (Fragment) getEntry(concreteRelation.getRightAttribute(), defaultValue);
		return entry;
	}

	/**
	 * Sets right Fragment of this clone pair
	 * @param entry Specifies right Fragment of this clone pair
	 */
	public void setRight(Fragment entry) {
		// The same rules as setLeft apply: the fragment must come from the referenced relation and
		// must not be null.
		setEntry(concreteRelation.getRightAttribute(), entry);
	}

	public boolean isRightSet() {
		return super.isSet(concreteRelation.getRightAttribute());
	}

	/**
	 * Get the version of this clone pair
	 * @return Version to which the current ClonePair belongs
	 */
	public Version getVersion() {
		// The cast assumes the version attribute references the Version relation.
		Version entry = (Version) getEntry(concreteRelation.getVersionAttribute());
		return entry;
	}

	public Version getVersion(Version defaultValue) {
		Version entry = (Version) getEntry(concreteRelation.getVersionAttribute(), defaultValue);
		return entry;
	}

	/**
	 * Sets the version of this clone pair
	 * @param entry Specifies the new version of this ClonePair
	 */
	public void setVersion(Version entry) {
		setEntry(concreteRelation.getVersionAttribute(), entry);
	}

	public boolean isVersionSet() {
		return super.isSet(concreteRelation.getVersionAttribute());
	}

}
