/*
 * Stand-in for the outside analytics SDK's event entry point (the SDK can't be had): it records
 * what it is given in memory and sends nothing.
 */
package com.tencent.beacon.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAction {
    /** One recorded call of onUserAction. */
    public static class Event {
        public final String name;
        public final boolean succeed;
        public final long elapse;
        public final long size;
        public final Map<String, String> params;
        public final boolean realTime;

        Event(String name, boolean succeed, long elapse, long size, Map<String, String> params, boolean realTime) {
            this.name = name;
            this.succeed = succeed;
            this.elapse = elapse;
            this.size = size;
            this.params = params == null ? null : new HashMap<String, String>(params);
            this.realTime = realTime;
        }
    }

    private static final int MAX_EVENTS = 500;
    private static final List<Event> events = new ArrayList<Event>();
    private static String appVersion;
    private static String channelId;
    private static boolean logAble;
    private static boolean initialized;

    public static void setAPPVersion(String version) {
        appVersion = version;
    }

    public static void setLogAble(boolean enabled, boolean detail) {
        logAble = enabled;
    }

    public static void setChannelID(String channel) {
        channelId = channel;
    }

    public static void initUserAction(Context context) {
        initialized = true;
    }

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
            Map<String, String> params, boolean isRealTime) {
        if (eventName == null) {
            return false;
        }
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(new Event(eventName, isSucceed, elapse, size, params, isRealTime));
        }
        return true;
    }

    /** What has been recorded, oldest first. */
    public static List<Event> getRecordedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<Event>(events));
        }
    }
}
