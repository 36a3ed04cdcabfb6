/*
 * Turns a timestamp into a relative-time label using the elapsed seconds that TimestampDiff
 * computes. Months count as 30 days and years as 365 days.
 */
package com.tencent.litchi.util.leaf.time;

import com.tencent.leaf.runtime.TimestampDiff;

public class RelativeTimeFormatter extends TimestampDiff {

    @Override
    public String transform(String raw) {
        super.transform(raw);

        // The super.transform call above must run first, because it supplies the value read here.
        long secondsFromNow = getElapsedSeconds();


        // Anything under a minute, including negative elapsed time, yields the "just now" label.
        if (secondsFromNow < 60) {
            return "刚刚";
        } else if (60 <= secondsFromNow && secondsFromNow < 60 * 60) {
            //分
            return (int) Math.floor(secondsFromNow / 60)
                    + "分钟前";
        } else if (60 * 60 <= secondsFromNow
                && secondsFromNow < 24 * 60 * 60) {
            //小时
            return (int) Math.floor(secondsFromNow / 3600) + "小时前";
        } else if (24 * 60 * 60 <= secondsFromNow
                && secondsFromNow < 30 * 24 * 60 * 60) {
            //天
            return (int) Math.floor(secondsFromNow / 86400) + "天前";
        } else if (30 * 24 * 60 * 60 <= secondsFromNow
                && secondsFromNow < 365 * 24 * 60 * 60) {
            //月
            return (int) Math.floor(secondsFromNow / 2592000) + "月前";
        } else {
            //年
            return (int) Math.floor(secondsFromNow / 31536000) + "年前";
        }
    }
}
