/*
 * Turns millisecond log timestamps into text with three formatters, all using the default time
 * zone. The full date-time formatter is kept per thread, the hour formatter is one shared instance
 * guarded by locks, and the day formatter is created fresh on each call.
 */
package com.tencent.nuclearcore.log.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogTimeUtil {
	private static SimpleDateFormat hourFormat = null;

	public static ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createDateTimeFormat();
		}
		
		protected SimpleDateFormat createDateTimeFormat() {
			String datePattern = "yyyy-MM-dd HH:mm:ss.SSS";
			SimpleDateFormat format = new SimpleDateFormat(datePattern);
			return format;
		}
	};
	
	// 按小时格式化：yyyyMMddHH
	public static String formatDateTime(long logTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(logTime);
		SimpleDateFormat format = getHourFormat();
		String t;
		// The single hourFormat instance is shared by every thread, so formatting locks on it,
		// because SimpleDateFormat keeps mutable state while formatting.
		synchronized (format) {
			t = format.format(calendar.getTime());
		}
		
		return t;
	}
	
	public static synchronized SimpleDateFormat getHourFormat() {
		if(hourFormat == null) {
			hourFormat = new SimpleDateFormat("yyyyMMddHH");
		}
		return hourFormat;
	}
	
	// 获取日志发生的日期
	public static String formatDay(long logTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(logTime);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String t = format.format(calendar.getTime());
		return t;
	}
	
}
