package com.selvaren.mobile.tools;

import java.security.MessageDigest;

public class MD5Util {

	/** 32 lower-case hex chars of the MD5 of the UTF-8 bytes. */
	public static String MD5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// b & 0xff stops negative bytes printing as ffffff.., and %02x keeps the leading zero.
			for (byte b : d) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			// Wraps the checked exceptions in an unchecked one.
			throw new RuntimeException(e);
		}
	}
}
