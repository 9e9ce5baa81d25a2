package com.belvelor.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A file name without extension, from the time to the millisecond; never the same twice.
 */
public final class FileNameGenerator {

	private static long last;

	public static synchronized String generate() {
		long now = Math.max(System.currentTimeMillis(), last + 1);
		last = now;
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date(now));
	}
}
