/*
 * Holds clone measures for one pair of files and orders pairs by the larger cloned-line percentage
 * of the two sides, highest first; toString renders one semicolon-separated row, and swap
 * exchanges the sides.
 */
package de.sollenix.st.rcf.util;

import de.sollenix.st.rcf.model.File;
import de.sollenix.st.rcf.model.Fragment;

import java.util.ArrayList;

/**
 * POJO for one combination of two files
 * 
 */
public class FileRatio implements Comparable<FileRatio> {
	
	public class FileRatioPart {
		public ArrayList<Fragment> fragments;
		public File file;
		public int numOfLines;
		public int numOfClonedLines;
		public double percentOfClonedLines;
		public int numOfTokens = -1;
		public int numOfClonedTokens = -1;
		public double percentOfClonedTokens = -1.0;
	}
	
	public FileRatioPart first;
	
	public FileRatioPart second;
	
	public int numOfType1;
	public int numOfType2;
	public int numOfRels;
	
	{
		this.first = new FileRatioPart();
		this.second = new FileRatioPart();
	}

	@Override
	public int compareTo(FileRatio other) {
		// The difference of the larger percentages is scaled by 1000000 and truncated, so a gap of
		// 0.5 against 0.25 gives 250000 and this sorts after other; gaps under one millionth
		// compare equal.
		return (int) ((Math.max(other.first.percentOfClonedLines,
				other.second.percentOfClonedLines) - Math.max(
				this.first.percentOfClonedLines,
				this.second.percentOfClonedLines)) * 1000000);
	}
	
	@Override
	public String toString() {
		// Both file fields must be set beforehand, or getRelativePath throws a
		// NullPointerException.
		return String.format("%s;%d;%f;%s;%d;%f;%d;%d;%d",
				first.file.getRelativePath(),
				first.numOfClonedLines,
				first.percentOfClonedLines,
				second.file.getRelativePath(),
				second.numOfClonedLines,
				second.percentOfClonedLines,
				this.numOfType1,
				this.numOfType2,
				this.numOfRels
				);
	}
	
	public void swap() {
		FileRatioPart tmp = this.first;
		this.first = this.second;
		this.second = tmp;
	}

}
