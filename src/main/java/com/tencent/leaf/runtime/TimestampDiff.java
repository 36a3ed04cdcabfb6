/*
 * Records a target instant from a seconds-since-epoch string and the moment it was parsed, then
 * reports the gap as year and month field differences, local calendar days and elapsed seconds.
 * transform must run before the getters, which only read the fields it sets, and each later call
 * overwrites them.
 */
package com.tencent.leaf.runtime;

import android.util.Log;

import com.tencent.nuclearcore.common.Global;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class TimestampDiff {

    /**
     * Each instance keeps its own calendars, so updating one instance does not affect others.
     */
    private Calendar nowCalendar = Calendar.getInstance();
    private Calendar targetCalendar = new GregorianCalendar();
    private long timestamp;
    private long updatedAt;

    /**
     * 解析以秒为单位的时间戳，并记录当前时间
     *
     * @param aTimestamp 秒级时间戳字符串
     */
    private void parseTimestamp(String aTimestamp) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A non-numeric string throws NumberFormatException out of transform, because only
            // ParseException is caught, and the previous values stay in place.
            timestamp = Long.valueOf(aTimestamp) * 1000;
            String timeString = format.format(timestamp);
            Date date = format.parse(timeString);
            if (Global.debug)
                Log.d("TimeStamp", "origDate is " + date.toString());
            targetCalendar.setTime(date);
            updatedAt = System.currentTimeMillis();
            nowCalendar.setTimeInMillis(updatedAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public int getYearsFromNow() {
        int year = targetCalendar.get(Calendar.YEAR);
        int nowYear = nowCalendar.get(Calendar.YEAR);
        if (Global.debug)
            Log.d("TimeStamp", "yearFromNow is " + year + " " + nowYear);
        // Compares year fields only: the last day of one year and the first day of the next give
        // 1.
        return nowYear - year;
    }

    public String transform(String aTimestamp) {
        parseTimestamp(aTimestamp);
        return aTimestamp;
    }

    public int getMonthsFromNow() {
        int month = targetCalendar.get(Calendar.MONTH);
        int nowMonth = nowCalendar.get(Calendar.MONTH);
        if (Global.debug)
            Log.d("TimeStamp", "monthFromNow is " + month + " " + nowMonth);
        // Compares month fields only and ignores the year, so the result can be negative: a target
        // in March read in January gives 0 - 2 = -2.
        return nowMonth - month;
    }

    public double getDaysFromNow() {
        // Calendar days between the two local dates, whatever the months: 23:00 yesterday and
        // 08:00 today give 1, 5 January and 5 February give 31.
        long day = (timestamp + targetCalendar.get(Calendar.ZONE_OFFSET) + targetCalendar.get(Calendar.DST_OFFSET)) / 86400000L;
        long nowDay = (updatedAt + nowCalendar.get(Calendar.ZONE_OFFSET) + nowCalendar.get(Calendar.DST_OFFSET)) / 86400000L;
        return Math.abs(nowDay - day);
    }

    public long getElapsedSeconds() {
        // A target 90 s before parsing gives 90; one 30 s after parsing gives -30.
        return (updatedAt - timestamp) / 1000L;
    }
}
