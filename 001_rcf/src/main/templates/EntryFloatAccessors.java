	/**
	 * Float accessors of one attribute, looked up on the relation at each call: getFloat reads the
	 * value, with or without a default passed on, setFloat stores it, and an Extension method can
	 * change it on the way in or out; isSet reports whether the entry holds a value.
	 */
	public float get##ATTRIBUTE_NAME_FIRST_UP##() {
		float ##ATTRIBUTE_NAME## = getFloat(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute());
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = get##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		return ##ATTRIBUTE_NAME##;
	}

	public float get##ATTRIBUTE_NAME_FIRST_UP##(float defaultValue) {
		float ##ATTRIBUTE_NAME## = getFloat(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute(), defaultValue);
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = get##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		return ##ATTRIBUTE_NAME##;
	}

	public void set##ATTRIBUTE_NAME_FIRST_UP##(float ##ATTRIBUTE_NAME##) {
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = set##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		setFloat(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute(), ##ATTRIBUTE_NAME##);
	}

	public boolean is##ATTRIBUTE_NAME_FIRST_UP##Set() {
		return super.isSet(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute());
	}
