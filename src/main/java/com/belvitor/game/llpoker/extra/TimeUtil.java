package com.belvitor.game.llpoker.extra;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates are strings in the form yyyy-MM-dd, the form of the stored login date.
 */
public class TimeUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/**
	 * Today's date by the device's clock and time zone.
	 */
	public static String getCurrDateStr() {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
	}

	/**
	 * Days from the first date to the second, negative if the second is earlier. Both are read as
	 * UTC midnights, so a daylight-saving change in between does not shift the count.
	 */
	public static int daysBetween(String first, String second) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		sdf.setLenient(false);
		long from = sdf.parse(first).getTime();
		long to = sdf.parse(second).getTime();
		return (int) ((to - from) / MILLIS_PER_DAY);
	}
}
