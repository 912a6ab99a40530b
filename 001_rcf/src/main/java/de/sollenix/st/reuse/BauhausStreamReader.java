package de.sollenix.st.reuse;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads what BauhausStreamWriter writes: big-endian integers and floats, single bytes, and strings
 * as their length followed by their UTF-8 bytes.
 */
public class BauhausStreamReader {

	private ByteBuffer in;

	public void open(String path) throws IOException {
		in = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
	}

	/**
	 * @throws IOException If the file ends before the number of bytes that the string claims.
	 */
	public String readString() throws IOException {
		int length = readInteger();
		if (length < 0 || length > in.remaining()) {
			throw new IOException("String of " + length + " bytes runs past the end of the file");
		}
		byte[] bytes = new byte[length];
		in.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public int readInteger() throws IOException {
		require(4);
		return in.getInt();
	}

	public float readFloat() throws IOException {
		require(4);
		return in.getFloat();
	}

	public byte readInteger8() throws IOException {
		require(1);
		return in.get();
	}

	public char readCharacter() throws IOException {
		return (char) (readInteger8() & 0xff);
	}

	public boolean isEOF() {
		return !in.hasRemaining();
	}

	private void require(int bytes) throws EOFException {
		if (in.remaining() < bytes) {
			throw new EOFException();
		}
	}
}
