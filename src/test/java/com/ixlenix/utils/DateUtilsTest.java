/*
 * Checks DateUtils against text of the form "2015-03-07 09:05:03". Parsing must keep every field,
 * getFullDateWeekTime must put the weekday name between date and time, and text of any other form
 * must raise ParseException.
 */
package com.ixlenix.utils;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void parseDatetimeReadsServerTime() throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.parseDatetime("2015-03-07 09:05:03"));
		assertEquals(2015, c.get(Calendar.YEAR));
		// Calendar months count from zero, so this constant is 2, not 3.
		assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
		assertEquals(7, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, c.get(Calendar.MINUTE));
		assertEquals(3, c.get(Calendar.SECOND));
	}

	@Test
	public void fullDateWeekTimeNamesTheWeekday() throws Exception {
		// The three days run from one week's end into the next week's start, and the times cover
		// both ends of a day.
		assertEquals("2015-03-07 星期六 09:05:03", DateUtils.getFullDateWeekTime("2015-03-07 09:05:03"));
		assertEquals("2015-03-08 星期日 23:59:59", DateUtils.getFullDateWeekTime("2015-03-08 23:59:59"));
		assertEquals("2015-03-09 星期一 00:00:00", DateUtils.getFullDateWeekTime("2015-03-09 00:00:00"));
	}

	@Test(expected = ParseException.class)
	public void parseDatetimeRejectsOtherText() throws Exception {
		DateUtils.parseDatetime("昨天");
	}
}
