/*
 * Converts between Unix-second timestamps and date text using the device's default time zone and
 * clock. Also formats the time left until a future timestamp in Chinese day, hour and minute
 * units.
 */
package com.lanbeto.ycyl.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static String formatDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		// date holds seconds since the epoch, so it is scaled by 1000 to the milliseconds Date
		// expects.
		long lcc_time = Long.valueOf(date);

		String timeString = formatter.format(new Date(lcc_time * 1000L));
		return timeString;
	}

	/**
	 * formatDate的反向: "yyyy/MM/dd"转为秒数文本, 无法解析时为"0"
	 */
	public static String parseDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		try {
			return String.valueOf(formatter.parse(date).getTime() / 1000L);
		} catch (ParseException e) {
			return "0";
		}
	}

	public static String formatCountdown(String timestamp) {
		long time = Long.valueOf(timestamp).longValue() * 1000
				- System.currentTimeMillis();

		// Each unit counts whole units in the full remaining time, and the string subtracts the
		// larger units back out. For 90061 seconds ahead: day 1, hour 25, minute 1501, giving
		// 1天1小时1分.
		long day = (long) Math.floor(time / 1000f / 60 / 60 / 24);
		long hour = (long) Math.floor(time / 1000f / 60 / 60);
		long minute = (long) Math.floor(time / 1000f / 60);

		String strTime = day + "天" + (hour - 24 * day) + "小时"
				+ (minute - 60 * hour) + "分";
		Log.e("time", "strTime:  " + strTime);
		return strTime;
	}

	public static String formatRemainingTime(String timestamp) {
		long time = Long.valueOf(timestamp).longValue() * 1000
				- System.currentTimeMillis();

		long day = (long) Math.floor(time / 1000f / 60 / 60 / 24);
		long minute = (long) Math.floor(time / 1000f / 60);
		long hour = (long) Math.floor(time / 1000f / 60 / 60);

		long remainingHour = hour - 24 * day;
		long remainingMinute = minute - 60 * hour;

		String strTime = null;

		// Only the largest nonzero unit is shown: 2.5 hours ahead gives day 0 and hour 2, so
		// 剩余2小时. Less than a minute left, or a time already past, falls through and returns null.
		if (day >= 1) {
			strTime = "剩余" + day + "天";
		} else if (day == 0 && remainingHour >= 1) {
			strTime = "剩余" + remainingHour + "小时";
		} else if (hour == 0 && remainingMinute >= 1) {
			strTime = "剩余" + remainingMinute + "分";
		} else {
			Log.e("time", "strTime:  " + strTime);
		}

		return strTime;
	}
}
