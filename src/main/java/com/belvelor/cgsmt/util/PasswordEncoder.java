package com.belvelor.cgsmt.util;

import java.security.MessageDigest;

/**
 * The password as the server stores and compares it: MD5 in lower-case hex.
 */
public final class PasswordEncoder {

	public static String encode(byte[] password) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(password)) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
