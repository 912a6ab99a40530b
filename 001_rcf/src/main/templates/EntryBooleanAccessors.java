	/**
	 * Boolean accessors of one attribute, which is fetched from the relation on every call: the
	 * getters read through getBool, one passing a default on, and the setter writes through
	 * setBool; an Extension method can adjust the value on each path, and isSet asks Entry whether
	 * a value is held.
	 */
	public boolean get##ATTRIBUTE_NAME_FIRST_UP##() {
		boolean ##ATTRIBUTE_NAME## = getBool(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute());
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = get##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		return ##ATTRIBUTE_NAME##;
	}

	public boolean get##ATTRIBUTE_NAME_FIRST_UP##(boolean defaultValue) {
		boolean ##ATTRIBUTE_NAME## = getBool(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute(), defaultValue);
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = get##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		return ##ATTRIBUTE_NAME##;
	}

	public void set##ATTRIBUTE_NAME_FIRST_UP##(boolean ##ATTRIBUTE_NAME##) {
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = set##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		setBool(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute(), ##ATTRIBUTE_NAME##);
	}

	public boolean is##ATTRIBUTE_NAME_FIRST_UP##Set() {
		return super.isSet(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute());
	}
