/*
 * Formats the current time as a millisecond timestamp with a per-thread SimpleDateFormat. It also
 * builds a time value by adding the user id from BotUserIdHolder to the current millis.
 */
package com.tencent.nuclearcore.common;

import java.text.SimpleDateFormat;

public class TimeUtils {
    /**
     * Each thread gets its own formatter on its first get(), because a SimpleDateFormat keeps
     * mutable state and must not be shared between threads.
     */
    public static ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatThreadLocal();

    static class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
        DateFormatThreadLocal() {
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    }

    public static String formatNow() {
        String str = "";
        try {
            Long now = Long.valueOf(System.currentTimeMillis());
            if (now == null) {
                str = null;
            } else {
                // DateFormat.format accepts any Number and reads it as epoch milliseconds.
                str = dateFormat.get().format(now);
            }
            return str;
        } catch (Exception e) {
            // If formatting fails, the empty string set before the try is returned.
            return str;
        }
    }

    public static long currentServerTime() {
        return System.currentTimeMillis() + BotUserIdHolder.getInstance().getUserId();
    }
}
