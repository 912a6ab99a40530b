package de.sollenix.st.rcf.model;

/**
 * The different types of attributes.
 */
public enum AttributeType {

	/**
	 * A Java 32 bit integer value.
	 */
	INTEGER,

	/**
	 * A Java 32 bit float value.
	 */
	FLOAT,

	/**
	 * A Java String value; a sequence of unicode characters.
	 */
	STRING,

	/**
	 * A Java boolean value.
	 */
	BOOLEAN,

	/**
	 * A reference to another entry in potentially another relation.
	 */
	REFERENCE;

}
