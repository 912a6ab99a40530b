package de.sollenix.st.rcf.exceptions;

/**
 * Unchecked: thrown when the entry is not from the relation that the attribute references.
 */
public class IncompatibleEntryTypesException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
