/*
 * Converts between millisecond counts and clock strings: an epoch time is formatted as date and
 * time, a signed 'HH:mm:ss' or 'mm:ss' duration is parsed into milliseconds, and milliseconds are
 * formatted back as zero-padded 'HH:mm:ss'.
 */
package com.valmevio.esell.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.ParseException;

public class TimeUtils {
	public static final int MILLI_UNIT = 1000;
	public static final int SECOND_UNIT = 60;
	public static final int MINUTE_UNIT = 60;
	public static final int HOUR_UNIT = 24;

	@SuppressLint("SimpleDateFormat")
	public static String getTime(long longTime) {
		// Formats in the device's default time zone.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date d1 = new Date(longTime);
		return simpleDate.format(d1);
	}

	public static long getDurationMillisTime(String durationTime) {
		if (TextUtils.isEmpty(durationTime))
			return 0;

		int symbol = 1;
		// A leading minus is stripped and remembered, so the digit check below sees only the digit
		// groups.
		if (durationTime.charAt(0) == '-') {
			symbol = -1;
			durationTime = durationTime.substring(1);
		}

		String[] times = durationTime.split(":");
		for (String time : times) {
			if (!TextUtils.isDigitsOnly(time))
				throw new IllegalArgumentException("The argments MUST BE digital format");
		}

		int hour = 0, minute, second;
		if (times.length == 3) {
			hour = Integer.parseInt(times[0]);
			minute = Integer.parseInt(times[1]);
			second = Integer.parseInt(times[2]);
		} else if (times.length == 2) {
			minute = Integer.parseInt(times[0]);
			second = Integer.parseInt(times[1]);
		} else {
			throw new IllegalArgumentException("The format of argments should be 'HH:mm:ss' or 'mm:ss'");
		}

		// Values up to 60 pass; hours have no upper limit.
		if (minute > 60)
			throw new ParseException("The minute MUST equal or less than 60");
		if (second > 60)
			throw new ParseException("The second MUST equal or less than 60");

		// Example: '-1:02:03' gives -(3600 + 120 + 3) * 1000 = -3723000.
		return symbol * (hour * 60 * 60 + minute * 60 + second) * 1000;
	}

	public static String getDurationTime(long millisTime) {
		// Negative input is clamped to zero rather than formatted with a sign.
		if (millisTime < 0)
			return "00:00:00";

		long time = millisTime / 1000;
		long hours = 3600;
		StringBuilder returnString = new StringBuilder();
		long hour = time / hours;
		long minute = time % hours / 60;
		// Example: 3723000 ms gives time 3723, hour 1, minute 123 / 60 = 2, second 3, so
		// '01:02:03'.
		long second = time % hours % 60;
		String hourString = timeStrFormat(String.valueOf(hour));
		String minuteString = timeStrFormat(String.valueOf(minute));
		String secondString = timeStrFormat(String.valueOf(second));

		returnString.append(hourString).append(":").append(minuteString)
				.append(":").append(secondString);
		return returnString.toString();
	}

	private static String timeStrFormat(String timeStr) {
		// Pads only one-digit values; an hour count of 100 or more is left as is.
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;
		}
		return timeStr;
	}
}
