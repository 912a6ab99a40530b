	/**
	 * Accessors of a reference attribute holding one entry of the referenced relation: getEntry's
	 * result is cast to that relation's entry class, so an entry of another class throws
	 * ClassCastException; the setter hands the entry to setEntry, and an Extension method can
	 * adjust the entry on both paths.
	 */
	public ##REFERENCED_RELATION## get##ATTRIBUTE_NAME_FIRST_UP##() {
		##REFERENCED_RELATION## entry = (##REFERENCED_RELATION##) getEntry(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute());
##EXTENSION_PREFIX##		entry = get##ATTRIBUTE_NAME_FIRST_UP##Extension(entry);
		return entry;
	}

	public ##REFERENCED_RELATION## get##ATTRIBUTE_NAME_FIRST_UP##(##REFERENCED_RELATION## defaultValue) {
		##REFERENCED_RELATION## entry = (##REFERENCED_RELATION##) getEntry(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute(), defaultValue);
##EXTENSION_PREFIX##		entry = get##ATTRIBUTE_NAME_FIRST_UP##Extension(entry);
		return entry;
	}

	public void set##ATTRIBUTE_NAME_FIRST_UP##(##REFERENCED_RELATION## entry) {
##EXTENSION_PREFIX##		entry = set##ATTRIBUTE_NAME_FIRST_UP##Extension(entry);
		setEntry(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute(), entry);
	}

	public boolean is##ATTRIBUTE_NAME_FIRST_UP##Set() {
		return super.isSet(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute());
	}
