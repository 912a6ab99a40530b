
	/**
	 * @return Attribute "##ATTRIBUTE_NAME_FIRST_UP##"
	 */
	public Attribute get##ATTRIBUTE_NAME_FIRST_UP##Attribute() {
		return this.##ATTRIBUTE_NAME##;
	}
