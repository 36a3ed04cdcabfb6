/*
 * Formats a timestamp in seconds like ShortDateFormatter but with different thresholds, using
 * Locale.ENGLISH for every pattern.
 */
package com.tencent.litchi.util.leaf.time;

import com.tencent.leaf.runtime.TimestampDiff;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TodayPrefixDateFormatter  extends TimestampDiff {

    @Override
    public String transform(String raw) {
        super.transform(raw);

        String prefixString = "";
        SimpleDateFormat sdf;


        // Unlike ShortDateFormatter, a difference of exactly 1 year already shows the full date.
        if (getYearsFromNow() >= 1) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.ENGLISH);
        }else if (getMonthsFromNow() == 0 && getDaysFromNow() == 0) {
            prefixString = "今天 ";
            sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        } else {
            sdf = new SimpleDateFormat("MM月dd日", Locale.ENGLISH);
        }

        return prefixString + sdf.format(Long.valueOf(raw) * 1000);
    }
}
