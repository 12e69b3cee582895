package com.ixlenix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server are text in the form "yyyy-MM-dd HH:mm:ss" (e.g. "2015-03-07 09:05:03").
 */
public class DateUtils {

	private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	/*解析服务端时间, 格式不对时抛出 ParseException*/
	public static Date parseDatetime(String datetime) throws ParseException {
		return new SimpleDateFormat(DATETIME, Locale.US).parse(datetime);
	}

	/**
	 * Date, weekday and time of a server time: "2015-03-07 09:05:03" gives
	 * "2015-03-07 星期六 09:05:03".
	 */
	public static String getFullDateWeekTime(String datetime) throws ParseException {
		Date date = parseDatetime(datetime);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + " "
				+ WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " "
				+ new SimpleDateFormat("HH:mm:ss", Locale.US).format(date);
	}
}
