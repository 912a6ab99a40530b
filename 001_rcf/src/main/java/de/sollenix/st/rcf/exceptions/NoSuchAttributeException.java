package de.sollenix.st.rcf.exceptions;

/**
 * Unchecked: thrown when the relation has no attribute of that name.
 */
public class NoSuchAttributeException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
