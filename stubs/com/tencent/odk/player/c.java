package com.tencent.odk.player;

import android.content.Context;

/**
 * Stand-in for the stat SDK's global settings (the SDK is not in this app): channel, limits,
 * intervals, device id and debug switch, kept for StatReporter.
 */
public class c {

	static String channel = "";
	static int maxStoreEvents = 0;
	static int sendStrategy = 0;
	static int sendPeriodMinutes = 0;
	static String deviceId = "";
	static boolean debug = false;

	public static void c(String channel) {
		c.channel = channel;
	}

	public static void a(int maxStoreEvents) {
		c.maxStoreEvents = maxStoreEvents;
	}

	public static void c(int sendStrategy) {
		c.sendStrategy = sendStrategy;
	}

	public static void b(int sendPeriodMinutes) {
		c.sendPeriodMinutes = sendPeriodMinutes;
	}

	public static void a(Context context, String deviceId) {
		c.deviceId = deviceId;
	}

	public static void a(boolean debug) {
		c.debug = debug;
	}
}
