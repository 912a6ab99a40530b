package de.sollenix.st.rcf.exceptions;

/**
 * Unchecked: thrown when the value is not one of the enum attribute's values.
 */
public class InvalidEnumValueException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
