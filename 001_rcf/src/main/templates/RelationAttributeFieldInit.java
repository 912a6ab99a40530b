		/**
		 * Runs after super has built the attributes; a name the relation lacks throws
		 * NoSuchAttributeException.
		 */
		this.##ATTRIBUTE_NAME## = getAttribute("##ATTRIBUTE_NAME##");
