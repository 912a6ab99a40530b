package de.sollenix.st.rcf.util;

import java.io.File;

/**
 * Helpers of the importers.
 */
public class ImportUtils {

	/**
	 * Reports a malformed input line on standard error; the import goes on after it.
	 */
	public static void reportError(File file, int lineNumber, String line, Exception cause) {
		String message = cause == null || cause.getMessage() == null ? "" : ": " + cause.getMessage();
		System.err.println(file.getPath() + ":" + lineNumber + ": malformed line \"" + line + "\"" + message);
	}
}
