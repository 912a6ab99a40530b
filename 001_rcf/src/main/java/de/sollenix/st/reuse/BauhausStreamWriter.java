package de.sollenix.st.reuse;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes big-endian integers and floats, single bytes, and strings as their length followed by
 * their UTF-8 bytes; BauhausStreamReader reads them back.
 */
public class BauhausStreamWriter {

	private DataOutputStream out;

	public void setStream(OutputStream stream) {
		out = new DataOutputStream(new BufferedOutputStream(stream));
	}

	public void writeString(String s) throws IOException {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}

	public void writeInteger(int i) throws IOException {
		out.writeInt(i);
	}

	public void writeFloat(float f) throws IOException {
		out.writeFloat(f);
	}

	public void writeInteger8(byte b) throws IOException {
		out.writeByte(b);
	}

	public void close() throws IOException {
		out.close();
	}
}
