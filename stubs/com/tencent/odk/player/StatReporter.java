package com.tencent.odk.player;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for the stat SDK's event reporter (the SDK and its server are not in this app): an
 * event is written to the log with its properties and counted; nothing is sent.
 */
public class StatReporter {

	private static int eventCount = 0;

	public static synchronized void reportEvent(Context context, String eventId, Properties properties, b agent) {
		eventCount++;
		if (c.debug) {
			Log.d("StatReporter", "event " + eventId + " (" + (agent == null ? "" : agent.appKey()) + "): " + properties);
		}
	}

	public static synchronized int getEventCount() {
		return eventCount;
	}
}
