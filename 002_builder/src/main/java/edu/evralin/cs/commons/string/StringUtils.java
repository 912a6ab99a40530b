package edu.evralin.cs.commons.string;

import java.util.List;

public class StringUtils {

	/**
	 * @return The items joined with the separator, e.g. ["a", "b"] and ", " give "a, b".
	 */
	public static String concat(List<String> list, String separator) {
		return String.join(separator, list);
	}
}
