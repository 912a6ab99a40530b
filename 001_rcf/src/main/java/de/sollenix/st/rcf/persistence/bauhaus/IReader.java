package de.sollenix.st.rcf.persistence.bauhaus;

import de.sollenix.st.rcf.persistence.FormatInfo;

import java.io.IOException;

/**
 * Reads one version of the binary format into an RCFBinding.
 */
public interface IReader {

	void read() throws IOException;

	boolean isCompatible(FormatInfo fi);

	RCFBinding getRCFBinding();
}
