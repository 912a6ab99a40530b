/*
 * Checked exception for schema parsing failures, offering the four usual Exception constructors
 * for message and cause combinations.
 */
package de.sollenix.st.rcf.exceptions;

public class ParseException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public ParseException(){
		super();
	}
	
	public ParseException(String msg, Throwable e) {
		super(msg, e);
	}
	
	public ParseException(String msg) {
		super(msg);
	}
	
	public ParseException(Throwable e) {
		super(e);
	}
}
