package com.garrino.game.extensions;

import java.util.Calendar;

public class ShowTime {

	/**
	 * True from December 1 to December 31 by the device's clock, the days before New Year's Day.
	 */
	public static boolean beforeNewYear() {
		return beforeNewYear(Calendar.getInstance());
	}

	static boolean beforeNewYear(Calendar now) {
		return now.get(Calendar.MONTH) == Calendar.DECEMBER;
	}
}
