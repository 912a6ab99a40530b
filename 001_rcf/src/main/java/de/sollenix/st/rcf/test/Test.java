package de.sollenix.st.rcf.test;

import de.sollenix.st.rcf.persistence.bauhaus.BauhausPersistenceManager;

import java.io.File;

/**
 * Run some test code to be removed later on.
 * 
 */
public class Test {

	/**
	 * Main method.
	 * @param args
	 */
	public static void main(String[] args) {
		BauhausPersistenceManager pm = new BauhausPersistenceManager();
		String path = "/Users/user/work/repos/tools/jRCF/src/test/resources/ni-eval-old.rcf";
		File file = new File(path );
		// Loads the file at the fixed path. The result is neither kept nor checked.
		pm.load(file);
	}

}
