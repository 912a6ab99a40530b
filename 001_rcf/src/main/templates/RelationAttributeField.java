	/**
	 * Attribute of this relation, looked up once by name in the constructor.
	 */
	private final Attribute ##ATTRIBUTE_NAME##;
