/*
 * Pins the edges of ShowTime.beforeNewYear(Calendar). It is true from midnight on 1 December to
 * 23:59 on 31 December, and false at 23:59 on 30 November and at midnight on 1 January.
 */
package com.garrino.game.extensions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ShowTimeTest {

	@Test
	public void newYearWindowIsDecemberFirstToThirtyFirst() {
		assertTrue(ShowTime.beforeNewYear(new GregorianCalendar(2017, Calendar.DECEMBER, 1)));
		assertTrue(ShowTime.beforeNewYear(new GregorianCalendar(2017, Calendar.DECEMBER, 31, 23, 59)));
		assertFalse(ShowTime.beforeNewYear(new GregorianCalendar(2017, Calendar.NOVEMBER, 30, 23, 59)));
		assertFalse(ShowTime.beforeNewYear(new GregorianCalendar(2018, Calendar.JANUARY, 1)));
	}
}
