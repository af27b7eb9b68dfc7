/*
 * Sends a form-encoded POST and returns the response body as text. Every failure collapses to an
 * empty string, so callers cannot tell an error from an empty reply.
 */
package com.selvaren.mobile.comm;

import com.selvaren.mobile.tools.TxtReader;

import org.apache.http.NameValuePair;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class RequestByPost {

	/**
	 * Posts the pairs form-encoded in UTF-8 (a null value goes out empty) and returns the body,
	 * or "" on any failure.
	 */
	public static String postDate(String url, List<NameValuePair> pairs) {
		HttpURLConnection conn = null;
		try {
			StringBuilder sb = new StringBuilder();
			for (NameValuePair pair : pairs) {
				// The separator goes only between pairs, e.g. a=1 and b=null give "a=1&b=".
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			byte[] body = sb.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The length is the UTF-8 byte count, not the character count, so non-ASCII values are
			// sized exactly.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// A status of 400 or above makes getInputStream throw, which ends in "".
			return TxtReader.getString(conn.getInputStream());
		} catch (Exception e) {
			return "";
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
