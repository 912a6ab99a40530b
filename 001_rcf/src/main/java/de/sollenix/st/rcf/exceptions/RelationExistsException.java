package de.sollenix.st.rcf.exceptions;

/**
 * Unchecked: thrown when a relation of that name exists already.
 */
public class RelationExistsException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
