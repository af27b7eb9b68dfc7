/*
 * Turns a Unix-seconds string into local date-time text.
 */
package com.selvaren.mobile.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/** Unix seconds to "yyyy-MM-dd HH:mm:ss". */
	public static String getStrTime(String unixSeconds) {
		// Seconds become milliseconds for Date. A non-numeric input throws NumberFormatException,
		// and the format uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(unixSeconds) * 1000L));
	}
}
