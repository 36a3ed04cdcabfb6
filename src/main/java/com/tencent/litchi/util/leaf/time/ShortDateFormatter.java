/*
 * Formats a timestamp in seconds as a full date, a month-day date or today's time, choosing by the
 * year, month and day differences from TimestampDiff. Checks run from the largest unit down, and
 * date patterns use the default locale.
 */
package com.tencent.litchi.util.leaf.time;

import com.tencent.leaf.runtime.TimestampDiff;

import java.text.SimpleDateFormat;

public class ShortDateFormatter extends TimestampDiff {

    @Override
    public String transform(String raw) {
        super.transform(raw);

        // A difference of exactly 1 year does not take this branch and falls through to the
        // month-day check.
        if (getYearsFromNow() > 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            // raw is in seconds, so it is multiplied by 1000 for SimpleDateFormat; non-numeric raw
            // throws NumberFormatException.
            return sdf.format(Long.valueOf(raw) * 1000);
        } else if (getMonthsFromNow() > 1 || getDaysFromNow() >= 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            return sdf.format(Long.valueOf(raw) * 1000);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return "今天" + " " + sdf.format(Long.valueOf(raw) * 1000);
        }
    }
}
