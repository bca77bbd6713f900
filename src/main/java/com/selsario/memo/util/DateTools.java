package com.selsario.memo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTools {

	/**
	 * A length in milliseconds as minutes and seconds, such as 01:05 for 65000.
	 */
	public static String getTimeLength(long millis) {
		long seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Whether the time falls on today's date; -1 (never) does not.
	 */
	public static boolean isToday(long time) {
		if (time < 0) {
			return false;
		}
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time);
		Calendar today = Calendar.getInstance();
		return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}

	public static String timestampToStr(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
