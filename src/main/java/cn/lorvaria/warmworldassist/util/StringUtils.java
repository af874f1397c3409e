/*
 * Text helpers: one turns a timestamp into a relative Chinese label, the other reads a named
 * meta-data value from the application's manifest entry.
 */
package cn.lorvaria.warmworldassist.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;

	/**
	 * A pubdate ("yyyy-MM-dd HH:mm:ss") as the lists show it: 刚刚, N分钟前, N小时前 the same day,
	 * 昨天, 前天, N天前 up to a week, then the date. Text that is not such a date comes back as it
	 * was.
	 */
	public static String friendly_time(String sdate) {
		Date time;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(sdate);
		} catch (ParseException e) {
			return sdate;
		}
		// A date in the future gives a negative difference, so it also counts as 刚刚. Past this
		// check the date is at least a minute old, so days below is never negative.
		long ago = System.currentTimeMillis() - time.getTime();
		if (ago < MINUTE) {
			return "刚刚";
		}
		Calendar then = Calendar.getInstance();
		then.setTime(time);
		Calendar today = Calendar.getInstance();
		// Counts whole calendar days between the two midnights, not elapsed time. So 23:50
		// yesterday, read at 00:10, is 昨天 and not 20分钟前.
		long days = (startOfDay(today) - startOfDay(then)) / (24 * HOUR);
		if (days == 0) {
			// Integer division floors: 90 minutes gives 90/60 = 1, so 1小时前, while 59 minutes gives
			// 59分钟前.
			return ago < HOUR ? ago / MINUTE + "分钟前" : ago / HOUR + "小时前";
		} else if (days == 1) {
			return "昨天";
		} else if (days == 2) {
			return "前天";
		} else if (days <= 7) {
			return days + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
	}

	/** Midnight of the calendar's day, rounded to whole hours so that a DST day still divides. */
	private static long startOfDay(Calendar calendar) {
		// Works on a clone, so the caller's calendar keeps its time.
		Calendar day = (Calendar) calendar.clone();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// Across a spring-forward change the two midnights are 23 hours apart. Adding the one-hour
		// offset of the later day makes the gap exactly 24 hours, so the division gives 1.
		return day.getTimeInMillis() + day.get(Calendar.DST_OFFSET);
	}

	/** The application's meta-data value of that name, or null when there is none. */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none, so every key then gives null.
			return info.metaData != null ? info.metaData.getString(metaKey) : null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
