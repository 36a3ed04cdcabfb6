package com.tencent.halley.common.util;

/**
 * Timer for the keep-alive monitor's heartbeat clock, on a thread of its own.
 */
public final class TimerScheduler extends TimerManager {
    private static final TimerScheduler INSTANCE = new TimerScheduler();

    private TimerScheduler() {
        super("halley_heartbeat_timer");
    }

    public static TimerScheduler getInstance() {
        return INSTANCE;
    }
}
