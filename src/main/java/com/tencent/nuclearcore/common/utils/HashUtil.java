/*
 * Computes MD5 of a string's UTF-8 bytes and renders the 16-byte digest as 32 upper-case hex
 * characters. md5Hex calls md5Bytes and then bytesToHex. Failures give null bytes or an empty
 * string, never an exception.
 */
package com.tencent.nuclearcore.common.utils;

import com.tencent.nuclearcore.common.Global;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Hash运算工具函数，提供了MD5等函数
 */
public class HashUtil {

	public static char[] HEX_CHARS = {
			'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	public static String bytesToHex(byte[] bytes) {
		String result = "";
		// Only a 16-byte array, which is the MD5 digest length, is converted; any other length or
		// null gives "".
		if (bytes != null && bytes.length == 16) {
			char[] hexChars = new char[16 * 2];
			int v;
			int j = 0;
			for (int i = 0; i < 16; ++i) {
				v = bytes[i];
				// The unsigned shift and the 0x0F mask undo the sign extension of negative bytes:
				// byte -1 becomes v = -1, and (v >>> 4) & 0x0F is 15, which maps to 'F'.
				hexChars[j++] = HEX_CHARS[(v >>> 4) & 0x0F];
				hexChars[j++] = HEX_CHARS[v & 0x0F];
			}
			result = new String(hexChars);
		}
		return result;
	}

	/**
	 * Returns null when the digest or the encoding is unavailable, or when anything else throws.
	 */
	public static byte[] md5Bytes(String source) {
		byte[] bytes = null;
		try {
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (Exception ex) {
				if (Global.debug) {
					ex.printStackTrace();
				}
				if (Global.debug) {
					Logger.error("andygzyu-MD5", "toMD5Byte, MessageDigest.getInstance crash!");
				}

				return bytes;
			}
			byte[] sourceBytes = null;
			try {
				sourceBytes = source.getBytes("UTF-8");
			} catch (UnsupportedEncodingException ex) {
				if (Global.debug) {
					ex.printStackTrace();
				}
				if (Global.debug) Logger.error("andygzyu-MD5", "toMD5Byte, source.getBytes crash!");

				return bytes;
			}

			bytes = md.digest(sourceBytes);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return bytes;
	}

	/**
	 * An empty string here means the hash could not be computed.
	 */
	public static String md5Hex(String source) {
		byte[] bytes = md5Bytes(source);

		String result = "";

		if (bytes != null) {
			result = bytesToHex(bytes);
		}

		return result;
	}
}
