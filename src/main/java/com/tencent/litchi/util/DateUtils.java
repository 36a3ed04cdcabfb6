package com.tencent.litchi.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Local-time date helpers: day keys as yyyyMMdd numbers, formatting, and relative times.
 */
public class DateUtils {

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Today as a number, e.g. 20261216.
     */
    public static int getTodayDateInt() {
        return Integer.parseInt(formatTime(System.currentTimeMillis(), "yyyyMMdd"));
    }

    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Takes "yyyy-MM-dd HH:mm:ss" and gives 刚刚 / N分钟前 / N小时前 for today, 昨天 HH:mm for
     * yesterday, MM-dd for this year and yyyy-MM-dd before. Unparsable text comes back unchanged.
     */
    public static String formatRelativeTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (Exception e) {
            return time;
        }
        long millis = date.getTime();
        long now = System.currentTimeMillis();
        long todayStart = getTodayStartMillis();
        if (millis >= todayStart) {
            long minutes = Math.max(0, (now - millis) / 60000);
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            }
            return (minutes / 60) + "小时前";
        } else if (millis >= todayStart - 24L * 3600 * 1000) {
            return "昨天 " + formatTime(millis, "HH:mm");
        } else if (formatTime(millis, "yyyy").equals(formatTime(now, "yyyy"))) {
            return formatTime(millis, "MM-dd");
        }
        return formatTime(millis, "yyyy-MM-dd");
    }
}
