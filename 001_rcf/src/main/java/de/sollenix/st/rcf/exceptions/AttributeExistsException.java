package de.sollenix.st.rcf.exceptions;

/**
 * Unchecked: thrown when the relation has an attribute of that name already.
 */
public class AttributeExistsException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
