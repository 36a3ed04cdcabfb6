package com.tencent.nuclearcore.common;

import android.text.SpannableString;
import android.text.Spanned;

public class NumberUtils {
    public static final Spanned EMPTY_TEXT = new SpannableString("");
    public static String[] buffers = new String[6];

    /**
     * Null, non-numeric or out-of-range text all return 0, so a 0 result cannot be told apart from
     * a parsed "0".
     */
    public static long toLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formatDecimal(double value, int digit) {
        int i;
        StringBuilder sb = new StringBuilder();
        double div;
        if (digit <= 0) {
            sb.append((int) Math.round(value));
        } else {
            div = 1.0d;
            for (i = 0; i < digit; i++) {
                div *= 10.0d;
            }
            // The fraction is rounded to digit places first, e.g. 3.14159 with digit 2 gives 14
            // hundredths, which prints as "3.14".
            long decimal = Math.abs(Math.round((value - ((double) ((int) value))) * div));
            // A fraction that rounds up to one is carried into the integer part, e.g.
            // 2.96 with digit 1 gives "3.0" and not "2.0".
            long whole = Math.abs((long) ((int) value));
            if (decimal >= (long) div) {
                whole++;
                decimal -= (long) div;
            }
            if (value < 0 && (whole != 0 || decimal != 0)) {
                sb.append("-");
            }
            sb.append(whole);
            sb.append(".");
            // Digits are peeled off one at a time so zeros right after the point are kept, e.g.
            // 0.05 with digit 2 prints "05".
            long unit = (long) div;
            for (i = 0; i < digit; i++) {
                unit /= 10;
                sb.append((decimal / unit) % 10);
            }
        }
        return sb.toString();
    }
}
