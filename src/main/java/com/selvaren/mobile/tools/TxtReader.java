package com.selvaren.mobile.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TxtReader {

	/** Reads the whole stream as UTF-8 text and closes it; "" when reading fails. */
	public static String getString(InputStream is) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) out.write(buf, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			try { is.close(); } catch (IOException e) { }
		}
	}
}
