/*
 * Checks TimeUtil.daysBetween on yyyy-MM-dd strings. It returns the second date minus the first in
 * days: across a leap February, 2016-02-28 to 03-01 gives 2, across a year end 6, and the reversed
 * order gives -6. A month of 13 must throw.
 */
package com.belvitor.game.llpoker.extra;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;

import org.junit.Test;

public class TimeUtilTest {

	@Test
	public void daysBetweenCountsAcrossMonthAndYear() throws ParseException {
		assertEquals(2, TimeUtil.daysBetween("2016-02-28", "2016-03-01"));
		assertEquals(6, TimeUtil.daysBetween("2017-12-26", "2018-01-01"));
		assertEquals(-6, TimeUtil.daysBetween("2018-01-01", "2017-12-26"));
	}

	@Test(expected = ParseException.class)
	public void daysBetweenRejectsBadDate() throws ParseException {
		TimeUtil.daysBetween("2017-12-26", "2017-13-01");
	}
}
