	/**
	 * Int accessors of one attribute, looked up on the relation at each call: getInt reads the
	 * value, with or without a default passed on, setInt stores it, and an Extension method can
	 * change it on the way in or out; isSet reports whether a value is held.
	 */
	public int get##ATTRIBUTE_NAME_FIRST_UP##() {
		int ##ATTRIBUTE_NAME## = getInt(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute());
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = get##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		return ##ATTRIBUTE_NAME##;
	}

	public int get##ATTRIBUTE_NAME_FIRST_UP##(int defaultValue) {
		int ##ATTRIBUTE_NAME## = getInt(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute(), defaultValue);
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = get##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		return ##ATTRIBUTE_NAME##;
	}

	public void set##ATTRIBUTE_NAME_FIRST_UP##(int ##ATTRIBUTE_NAME##) {
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = set##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		setInt(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute(), ##ATTRIBUTE_NAME##);
	}

	public boolean is##ATTRIBUTE_NAME_FIRST_UP##Set() {
		return super.isSet(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute());
	}
