package de.sollenix.st.rcf.exceptions;

/**
 * Unchecked: thrown when the attribute holds no value for the entry.
 */
public class ValueNotSetException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
