package com.tencent.odk.player;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for the stat SDK's event reporter (the SDK and its server are not in this app): an
 * event is written to the log with its properties; nothing is sent.
 */
public class StatReporter {

	public static synchronized void reportEvent(Context context, String eventId, Properties properties, b agent) {
		if (c.debug) {
			Log.d("StatReporter", "event " + eventId + " (" + (agent == null ? "" : agent.appKey()) + "): " + properties);
		}
	}
}
