package de.sollenix.st.rcf.util;

import de.sollenix.st.rcf.model.ClonePairs;
import de.sollenix.st.rcf.model.Fragment;
import de.sollenix.st.rcf.model.Fragments;
import de.sollenix.st.rcf.model.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPF import class.
 * 
 */
public class CPFImport extends AbstractImport {

	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------

	/** Field in a CPF line containing the first fragment's relative path. */
	private static final int CPF_FILE_1 = 0;
	
	/** Field in a CPF line containing the first fragment's begin line. */
	private static final int CPF_BEGIN_1 = 1;
	
	/** Field in a CPF line containing the first fragment's end line. */
	private static final int CPF_END_1 = 2;
	
	/** Field in a CPF line containing the second fragment's relative path. */
	private static final int CPF_FILE_2 = 3;
	
	/** Field in a CPF line containing the second fragment's begin line. */
	private static final int CPF_BEGIN_2 = 4;
	
	/** Field in a CPF line containing the second fragment's end line. */
	private static final int CPF_END_2 = 5;
	
	/** Field in a CPF line containing the clone type. */
	private static final int CPF_CLONE_TYPE = 6;
	
	/** Field in a CPF line containing the number of tokens. */
	private static final int CPF_LEN_TOKEN = 8;

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	
	/**
	 * Creates a new CPF import using the given RCF declaration file.
	 *
	 * @param rcfFile an empty RCF declaration file.
	 */
	public CPFImport(File rcfFile) {
		super(rcfFile);
	}
	
	// ------------------------------------------------------------------------
	// Interface
	// ------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Version addVersion(final File cpfFile, final String basepath) {
		// This check runs before any relation is fetched; super repeats it.
		if (cpfFile == null) {
			throw new IllegalArgumentException("cpfFile and rcfFile must not be null.");
		}
		
		ClonePairs cpRel = rcf.getClonePairs();
		Fragments fragRel = rcf.getFragments();
		
		Version v = super.addVersion(cpfFile, basepath);
	
		String line = null;
		try (BufferedReader bIn = new BufferedReader(new FileReader(cpfFile))) {
			line = bIn.readLine();
			// Line numbers for error reports start at 1.
			int lineNumber = 1;
			while (line != null) {
				String[] values = line.split("\t");
				// Nine tab-separated fields are expected. Index 7 is never read.
				if (values.length != 9) {
					ImportUtils.reportError(cpfFile, lineNumber, line, null);
					// A line with too few fields gives no pair.
					if (values.length < 9) {
						line = bIn.readLine();
						++lineNumber;
						continue;
					}
				}
				String fileNameLeft = values[CPF_FILE_1];
				int beginLineLeft = 0;
				int endLineLeft = 0;
				String fileNameRight = values[CPF_FILE_2];
				int beginLineRight = 0;
				int endLineRight = 0;
				int cloneType = 0;
				int numTokens = 0;
				
				fileNameLeft = PathUtils.stripBasepath(basepath, fileNameLeft);
				fileNameRight = PathUtils.stripBasepath(basepath, fileNameRight);
				
				// Fields are parsed in order. After a failure the rest stay 0, and the pair is
				// still added.
				try {
					beginLineLeft = Integer.parseInt(values[CPF_BEGIN_1]);
					endLineLeft = Integer.parseInt(values[CPF_END_1]);
					beginLineRight = Integer.parseInt(values[CPF_BEGIN_2]);
					endLineRight = Integer.parseInt(values[CPF_END_2]);
					cloneType = Integer.parseInt(values[CPF_CLONE_TYPE]);
					numTokens = Integer.parseInt(values[CPF_LEN_TOKEN]);
				} catch (NumberFormatException nfe) {
					ImportUtils.reportError(cpfFile, lineNumber, line, nfe);
				}
				
				// Both fragments get the same token count and 0 for both columns.
				Fragment left = fragRel.addFragment(fileNameLeft, v,
								beginLineLeft, endLineLeft, 0, 0, numTokens);
				Fragment right = fragRel.addFragment(fileNameRight, v,
								beginLineRight, endLineRight, 0, 0, numTokens);
				
				cpRel.addClonePair(v, 0, cloneType, left, right);
				
				line = bIn.readLine();
				++lineNumber;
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
