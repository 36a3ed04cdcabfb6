/*
 * Formats a timestamp in seconds with the same thresholds as ShortDateFormatter. Only the
 * time-of-day pattern fixes Locale.ENGLISH; the date patterns use the default locale.
 */
package com.tencent.litchi.util.leaf.time;

import com.tencent.leaf.runtime.TimestampDiff;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TodayTimeFormatter extends TimestampDiff {

    @Override
    public String transform(String raw) {
        super.transform(raw);

        if (getYearsFromNow() > 1) {
            return new SimpleDateFormat("yyyy年MM月dd日").format(Long.valueOf(raw) * 1000);
        } else if (getMonthsFromNow() > 1
                || getDaysFromNow() >= 1) {
            return new SimpleDateFormat("MM月dd日").format(Long.valueOf(raw) * 1000);
        } else {// 今天 后面显示时间
            return "今天 " + new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Long.valueOf(raw) * 1000);
        }
    }
}
