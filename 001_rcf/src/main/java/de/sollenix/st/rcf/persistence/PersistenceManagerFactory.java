/*
 * Detects an RCF file's storage format from its leading string and picks a persistence manager for
 * it. getFormatInfo opens the file, reads one string and maps "RCF 2.0" and "RCF 2.1" to the
 * binary format; anything else counts as DB4O. getPersistenceManager uses that result and returns
 * a BauhausPersistenceManager only for binary files.
 */
package de.sollenix.st.rcf.persistence;

import de.sollenix.st.rcf.persistence.bauhaus.BauhausPersistenceManager;
import de.sollenix.st.reuse.BauhausStreamReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PersistenceManagerFactory {
	public static AbstractPersistenceManager getPersistenceManager(File rcfFile)
			throws FileNotFoundException {
		FormatInfo fi = getFormatInfo(rcfFile);
		switch (fi.getFormat()) {
		case BINARY:
			return new BauhausPersistenceManager();
		case DB4O:
		default:
			// DB4O and any other format yield null, so callers must check the result.
			return null;
		}
	}
	
	public static FormatInfo getFormatInfo(File rcfFile) throws FileNotFoundException {
		// Check if the file exists.
		if(!rcfFile.exists()) {
			throw new FileNotFoundException();
		}
		// Try to read the prologue.
		FormatInfo fi = new FormatInfo();
		BauhausStreamReader reader = new BauhausStreamReader();
		try {
			reader.open(rcfFile.getAbsolutePath());
			String prologue = reader.readString();
			if(prologue.equals("RCF 2.0")) {
				fi.setFormat(FormatInfo.Format.BINARY);
				fi.setMajorVersion(2);
				fi.setMinorVersion(0);
				return fi;
			} else if(prologue.equals("RCF 2.1")) {
				fi.setFormat(FormatInfo.Format.BINARY);
				fi.setMajorVersion(2);
				fi.setMinorVersion(1);
				return fi;
			} else {
				// Unknown prologue: treat as a db4o container of version 1.0.
				fi.setFormat(FormatInfo.Format.DB4O);
				fi.setMajorVersion(1);
				fi.setMinorVersion(0);
				return fi;
			}
		} catch (IOException e) {
			// Not readable as a binary RCF file.
			fi.setFormat(FormatInfo.Format.DB4O);
			// Here only the format is set; the version fields are left as the new FormatInfo holds
			// them.
			return fi;
		}
	}
}
