package com.tencent.litchi.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Timed events for the beacon SDK. An event starts at its first mark; each mark (B5, B6, ...)
 * records the milliseconds since that start, params add values, and ending sends the event with
 * everything collected and forgets it.
 */
public class BeaconReport {
    private static final Map<String, Long> startTimes = new HashMap<>();
    private static final Map<String, Map<String, String>> eventParams = new HashMap<>();

    public static synchronized void addEventTime(String event, String key) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        Long start = startTimes.get(event);
        if (start == null) {
            start = now;
            startTimes.put(event, start);
        }
        params(event).put(key, String.valueOf(now - start));
    }

    public static synchronized void addEventParam(String event, String key, String value) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        params(event).put(key, value);
    }

    /**
     * Marks key and sends the event as succeeded.
     */
    public static void endEvent(String event, String key) {
        addEventTime(event, key);
        send(event, true, null);
    }

    /**
     * Sends the event with value as its result code; "0" counts as success.
     */
    public static void endEventWithValue(String event, String value) {
        send(event, "0".equals(value), value);
    }

    public static String getPhoneGuid() {
        return DeviceUtil.getPhoneGuid();
    }

    private static Map<String, String> params(String event) {
        Map<String, String> params = eventParams.get(event);
        if (params == null) {
            params = new HashMap<>();
            eventParams.put(event, params);
        }
        return params;
    }

    private static void send(String event, boolean succeed, String value) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, String> params;
        long elapse;
        synchronized (BeaconReport.class) {
            params = eventParams.remove(event);
            Long start = startTimes.remove(event);
            elapse = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        if (value != null) {
            params.put("result", value);
        }
        UserAction.onUserAction(event, succeed, elapse, -1, params, true);
    }
}
