/*
 * Little-endian readers for binary resource data from an InputStream: bytes, 16- and 32-bit
 * values, int arrays and fixed-width UTF-16 strings. Shorts and ints go through readFully and
 * single bytes through readByte; both throw EOFException at end of stream instead of returning
 * partial data, while skip delegates to InputStream.skip.
 */
package android.content.arsc;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class StreamReader {

	/**
	 * Reads up to charCount UTF-16 units, stopping at a zero unit; with pad set, the rest of the
	 * field is skipped. For charCount 128 and "app", four units are read and 248 bytes skipped,
	 * 256 in all.
	 */
	public static String readString(InputStream input, int charCount, boolean pad) throws Exception {

		StringBuilder s = new StringBuilder(16);
		int remaining;
		while (true) {
			remaining = charCount - 1;
			if (charCount == 0) {
				break;
			}
			short val = readShort(input);
			if (val == 0) {
				break;
			}
			s.append((char) val);
			charCount = remaining;
		}
		if (pad) {
			skip(input, remaining * 2);
		}
		String result = s.toString();
		return result;
	}

	public static short readShort(InputStream input) throws Exception {
		short val = 0;
		byte[] b = new byte[2];
		readFully(input, b);
		val = (short) (((b[1] << 8) & 0x0000FF00) | (b[0] & 0x000000FF));
		return val;
	}

	public static void skip(InputStream input, int bytes) throws IOException {
		input.skip(bytes);
	}

	public static void readFully(InputStream input, byte[] data) throws IOException {
		int off = 0;
		while (off < data.length) {
			// read may return fewer bytes than asked, so the loop continues until the array is
			// full.
			int n = input.read(data, off, data.length - off);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
		}
	}

	public static int readInt(InputStream input) throws Exception {
		int val = 0;
		byte[] b = new byte[4];
		readFully(input, b);
		val = ((b[3] & 0x000000FF) << 24) | ((b[2] & 0x000000FF) << 16) | ((b[1] & 0x000000FF) << 8) | ((b[0] & 0x000000FF));
		return val;
	}

	public static int[] readInts(InputStream input, int count) throws Exception {
		if (count < 0) {
			throw new Exception("XXXX" + count);
		}
		// grow the array as values arrive so the allocation follows the actual data
		int ret[] = new int[Math.min(count, 4096)];
		for (int i = 0; i < count; i++) {
			if (i == ret.length) {
				// Capacity doubles but never past count: 10000 values grow the array from 4096 to
				// 8192 to 10000.
				ret = Arrays.copyOf(ret, (int) Math.min(count, (long) ret.length * 2));
			}
			ret[i] = readInt(input);
		}
		return ret;
	}

	public static byte readByte(InputStream input) throws IOException {
		byte[] b = new byte[1];
		if (input.read(b) < 1) {
			throw new EOFException();
		}
		return b[0];
	}

}
