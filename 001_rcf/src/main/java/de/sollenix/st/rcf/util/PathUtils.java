package de.sollenix.st.rcf.util;

import java.io.File;

/**
 * Paths are stored with '/' as separator, whatever the platform's is.
 */
public class PathUtils {

	/**
	 * @return The stored form of the path.
	 */
	public static String normalizePath(String path) {
		return path.replace(File.separatorChar, '/');
	}

	/**
	 * @return The stored form of a path with the platform's separator.
	 */
	public static String translatePath(String path) {
		return path.replace('/', File.separatorChar);
	}

	/**
	 * @return The path relative to the base path, in the stored form; a path outside the base path
	 *         is returned whole. For example, "/p" and "/p/src/A.java" give "src/A.java".
	 */
	public static String stripBasepath(String basepath, String path) {
		String base = normalizePath(basepath);
		String normalized = normalizePath(path);
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		if (normalized.startsWith(base + "/")) {
			return normalized.substring(base.length() + 1);
		}
		return normalized;
	}
}
