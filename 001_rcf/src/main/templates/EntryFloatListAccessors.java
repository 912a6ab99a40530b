	/**
	 * Returns the float values from createValueList, which an Extension method can replace before
	 * return.
	 */
	public List<Float> get##ATTRIBUTE_NAME_FIRST_UP##() {
		List<Float> ##ATTRIBUTE_NAME## = createValueList(concreteRelation.get##ATTRIBUTE_NAME_FIRST_UP##Attribute());
##EXTENSION_PREFIX##		##ATTRIBUTE_NAME## = get##ATTRIBUTE_NAME_FIRST_UP##Extension(##ATTRIBUTE_NAME##);
		return ##ATTRIBUTE_NAME##;
	}
