package de.sollenix.st.rcf.exceptions;

/**
 * Unchecked: thrown when no relation of that name exists.
 */
public class NoSuchRelationException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
