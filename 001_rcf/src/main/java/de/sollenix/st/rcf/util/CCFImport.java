package de.sollenix.st.rcf.util;

import de.sollenix.st.rcf.model.CloneClasses;
import de.sollenix.st.rcf.model.Fragment;
import de.sollenix.st.rcf.model.Fragments;
import de.sollenix.st.rcf.model.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * CCF import class.
 * 
 */
public class CCFImport extends AbstractImport {

	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------

	/** Field in a CCF line containing the source file relative path. */
	private static final int CCF_FILE = 0;
	
	/** Field in a CCF line containing the source fragment begin line. */
	private static final int CCF_BEGIN_LINE = 1;
	
	/** Field in a CCF line containing the source fragment begin column. */
	private static final int CCF_BEGIN_COLUMN = 2;
	
	/** Field in a CCF line containing the source fragment end column. */
	private static final int CCF_END_COLUMN = 4;
	
	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	
	/**
	 * Creates a new CCF import using the given RCF declaration file.
	 *
	 * @param rcfFile an empty RCF declaration file.
	 */
	public CCFImport(File rcfFile) {
		super(rcfFile);
	}
	
	// ------------------------------------------------------------------------
	// Interface
	// ------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Version addVersion(final File ccfFile, final String basePath) {
		CloneClasses ccRel = rcf.getCloneClasses();
		Fragments fragRel = rcf.getFragments();
		
		// The version is created before the file is opened, so it exists even if reading fails.
		Version v = super.addVersion(ccfFile, basePath);
		
		try (BufferedReader bIn = new BufferedReader(new FileReader(ccfFile))) {
			String versionString = bIn.readLine();
			// The header line is split on "-". A third part equal to "LC" (any case), as in
			// "a-b-LC", means fragment lines carry columns.
			String[] vValues = versionString.split("-");
			boolean hasColumns = vValues[2].equalsIgnoreCase("LC");
			// With columns the fields are file, begin line, begin column, end line, end column, so
			// the end line is at index 3. Without columns it is file, begin line, end line, so
			// index 2.
			final int CCF_END_LINE = hasColumns ? 3 : 2;
			String line = bIn.readLine();
			
			// Line 1 was the header, and line now holds line 2.
			int lineNumber = 2;
			while (line != null) {
				String[] values = line.split("\t");
				// A class header has exactly two tab-separated fields; the second is the clone
				// type.
				if (values.length != 2) {
					ImportUtils.reportError(ccfFile, lineNumber, line, null);
				}
				
				int cloneType = 0;
				List<Fragment> fragments = new ArrayList<Fragment>();
				
				try {
					cloneType = Integer.parseInt(values[1]);
					line = bIn.readLine();
					++lineNumber;
					// Fragment lines run until the next line starting with "@" or the end of the
					// file.
					while (line != null && !line.startsWith("@")) {
						String[] fValues = line.split("\t");
						if (fValues.length != (hasColumns ? 5 : 3)) {
							ImportUtils.reportError(ccfFile, lineNumber, line, null);
						}
						String fileName = fValues[CCF_FILE];
						fileName = PathUtils.stripBasepath(basePath, fileName);
						int beginLine = Integer.parseInt(fValues[CCF_BEGIN_LINE]);
						int endLine = Integer.parseInt(fValues[CCF_END_LINE]);
						// Without columns, both column values are stored as 0.
						int beginCol = hasColumns ? Integer.parseInt(fValues[CCF_BEGIN_COLUMN]) : 0;
						int endCol = hasColumns ? Integer.parseInt(fValues[CCF_END_COLUMN]) : 0;
						Fragment f = fragRel.addFragment(fileName, v,
								beginLine, endLine, beginCol, endCol, 0);
						fragments.add(f);
						line = bIn.readLine();
						++lineNumber;
					} 
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException nfe) {
					// After a number error or a line with too few fields the class is still added,
					// with the fragments read so far and a clone type of 0 if the header failed.
					// The rest of the class, up to the next line starting with "@", is skipped.
					ImportUtils.reportError(ccfFile, lineNumber, line, nfe);
					do {
						line = bIn.readLine();
						++lineNumber;
					} while (line != null && !line.startsWith("@"));
				} 
				ccRel.addCloneClass(v, 0, cloneType, fragments);
				
			}
		} catch (FileNotFoundException e) {
			// Read errors are only printed, and the version is returned anyway.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
		return v;
	}
	
}
