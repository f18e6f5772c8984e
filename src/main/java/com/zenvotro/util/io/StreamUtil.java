package com.zenvotro.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Some utility functions for dealing with streams
 */
public class StreamUtil {
	/**
	 * Pool of 5000-byte buffers shared by all calls. It is only used from the synchronized
	 * inputStreamToBytes.
	 */
	private static Vector s_buffers = new Vector();

	private static byte[] getBuffer() {
		if (s_buffers.size() == 0) return new byte[5000];
		byte[] bytes = (byte[])s_buffers.elementAt(0);
		s_buffers.removeElementAt(0);
		return bytes;
	}

	private static void returnBuffer(byte[] buffer) {
		s_buffers.addElement(buffer);
	}

	/**
	 * Reads all the bytes in the input stream and returns them in a byte array. After the
	 * stream is read to end-of-file it is not closed.
	 * @param is
	 * @return array containing the bytes that were read
	 */
	public static synchronized byte[] inputStreamToBytes(InputStream is) throws IOException {
		int totalSize = 0, size = 0, i;
		Vector resultVector = new Vector();
		byte[] bytes = getBuffer();

		// First read all the data and keep track of the data read
		do {
			// Reading stops at the first read that returns 0 or -1.
			size = is.read(bytes);
			if (size > 0) {
				resultVector.addElement(bytes);
				// Entries are stored in pairs: a buffer, then the byte count read into it.
				resultVector.addElement(new Integer(size));
				totalSize += size;
				// The filled buffer now belongs to resultVector, so the next read needs a fresh
				// one.
				bytes = getBuffer(); // Client using this buffer
			}
		} while (size > 0);
		returnBuffer(bytes); // Return last one

		// Now convert to byte array
		size = 0;
		// For example, reads of 5000 and 1200 bytes give a 6200-byte result.
		byte[] result = new byte[totalSize];
		for (Enumeration em = resultVector.elements(); em.hasMoreElements(); ) {
			bytes = (byte[])em.nextElement();
			i = ((Integer)em.nextElement()).intValue();
			if (i != 0) System.arraycopy(bytes, 0, result, size, i);
			size += i;
			// Buffers go back to the pool after copying. The pool grows to the largest number of
			// buffers any single call has used.
			returnBuffer(bytes); // Return to pool
		}
		return result;
	}
}
