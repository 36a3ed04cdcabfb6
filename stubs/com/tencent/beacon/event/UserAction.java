/*
 * Stand-in for the outside analytics SDK's event entry point (the SDK and its server can't be
 * had): it takes what it is given and sends nothing.
 */
package com.tencent.beacon.event;

import android.content.Context;

import java.util.Map;

public class UserAction {

    public static void setAPPVersion(String version) {
    }

    public static void setLogAble(boolean enabled, boolean detail) {
    }

    public static void setChannelID(String channel) {
    }

    public static void initUserAction(Context context) {
    }

    /** False for an event without a name, as nothing can be reported under it. */
    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
            Map<String, String> params, boolean isRealTime) {
        return eventName != null;
    }
}
