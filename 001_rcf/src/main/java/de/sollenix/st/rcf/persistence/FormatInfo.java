package de.sollenix.st.rcf.persistence;

/**
 * The storage format of an RCF file and its version, as PersistenceManagerFactory reads them.
 */
public class FormatInfo {

	public enum Format {
		BINARY, DB4O
	}

	private Format format;
	private int majorVersion;
	private int minorVersion;

	public Format getFormat() {
		return format;
	}

	public void setFormat(Format format) {
		this.format = format;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}
}
