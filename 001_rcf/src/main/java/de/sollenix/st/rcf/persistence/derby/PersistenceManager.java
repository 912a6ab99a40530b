package de.sollenix.st.rcf.persistence.derby;

import de.sollenix.st.rcf.model.RCF;
import de.sollenix.st.rcf.persistence.AbstractPersistenceManager;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class PersistenceManager extends AbstractPersistenceManager {

	static {
		try {
		    Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
		} catch (ClassNotFoundException cnfe) {
		    cnfe.printStackTrace();
		    throw new AssertionError("Derby database driver not found!");
		}
	}

	@Override
	public RCF create(File directory) {
		return init(directory, true);
	}

	@Override
	public RCF load(File directory) {
		return init(directory, false);
	}
	
	/**
	 * Only create makes a new database; load fails when the directory holds none.
	 */
	private RCF init(File directory, boolean create) {
		// The database lives in a subdirectory named "rcf" inside the given directory.
		String dbPath = directory.getAbsolutePath() + File.separator + "rcf";
		// With create=true Derby creates the database if it does not exist yet
		String dbUrl = "jdbc:derby:" + dbPath + ";create=" + create;
		Connection connection;
		try {
			connection = DriverManager.getConnection(dbUrl);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("Failed to load or create RCF.");
		}
		return new RCF(new RCFBinding(connection, directory));
	}
}
