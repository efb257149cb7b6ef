/*
 * Formats epoch milliseconds for display.
 */
package com.solrino;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the times the server sends (milliseconds since the epoch).
 */
public class TimeUtils {

	/**
	 * Returns the time as "yyyy-MM-dd HH:mm" in the device's time zone.
	 */
	public static String getTime(long time) {
		// Creates a new formatter on every call because SimpleDateFormat instances must not be
		// shared between threads. For example, 0 formats as 1970-01-01 08:00 on a device in a
		// UTC+8 zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		return sdf.format(new Date(time));
	}
}
