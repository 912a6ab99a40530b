/*
 * Creates and loads RCF models backed by the binary format. load detects the format version, reads
 * the file with the reader for that version and wraps the resulting binding in an RCF. It then
 * links each file to its directory. Checked exceptions are rethrown unchecked.
 */
package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.model.RCF;
import de.sollenix.st.rcf.persistence.AbstractPersistenceManager;
import de.sollenix.st.rcf.persistence.FormatInfo;
import de.sollenix.st.rcf.persistence.PersistenceManagerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BauhausPersistenceManager extends AbstractPersistenceManager {
	public BauhausPersistenceManager() {
		
	}
	
	@Override
	public RCF create(File source) {
		RCFBinding binding = new RCFBinding(source);
		return new RCF(binding);
	}
	
	@Override
	public RCF load(File source) {
		FormatInfo fi = null;
		try {
			fi = PersistenceManagerFactory.getFormatInfo(source);
		} catch(FileNotFoundException e) {
			throw new RuntimeException(e);
		}
		return load(source, fi);
	}
	
	private RCF load(File source, FormatInfo fi) {
		IReader reader = null;
		// Only versions 2.0 and 2.1 have a reader; any other version, including the 1.0 reported
		// for unrecognised files, ends in the exception below.
		if(fi.getMajorVersion() == 2) {
			if(fi.getMinorVersion() == 0) {
				reader = new Reader20(source);
			} else if(fi.getMinorVersion() == 1) {
				reader = new Reader21(source);
			}
		}
		if(reader == null) {
			throw new RuntimeException("Unsupported RCF format " + fi.getMajorVersion() + "." + fi.getMinorVersion());
		}
		try {
			reader.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		RCF rcf = new RCF(reader.getRCFBinding());
		makeDirectoryPointers(rcf, fi);
		return rcf;
	}
	
	private void makeDirectoryPointers(RCF rcf, FormatInfo fi) {
		de.sollenix.st.rcf.model.File f = rcf.getFiles().getFirstEntry();
		// Without files there is nothing to link. If the first file's directory already lists
		// files, the links are assumed present, so files are not added twice.
		if(f == null || f.getDirectory().getFiles().size() > 0) {
			// Relationships have already been established.
			return;
		}
		// Each file is appended to its own directory's file list, in the order the files relation
		// iterates.
		for(de.sollenix.st.rcf.model.File file : rcf.getFiles()) {
			file.getDirectory().getFiles().add(file);
		}
	}
}
