/*
 * Stand-in for the outside stat SDK's service (the SDK can't be had): events handed to it are
 * recorded as their JSON text and sent nowhere.
 */
package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wxop.stat.common.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StatService {
    private static StatService instance;
    private final Context context;
    private UserInfo userInfo;
    private final List<String> sent = new ArrayList<String>();

    private StatService(Context context) {
        this.context = context;
    }

    public static synchronized StatService getInstance(Context context) {
        if (instance == null) {
            instance = new StatService(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The user id is made once per install; a user whose id was made in this run is new (type 0). */
    public synchronized UserInfo getUserInfo(Context ctx) {
        if (userInfo == null) {
            SharedPreferences prefs = context.getSharedPreferences(DeviceInfo.PREFS, Context.MODE_PRIVATE);
            String uid = prefs.getString("uid", null);
            int type = 1;
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                prefs.edit().putString("uid", uid).apply();
                type = 0;
            }
            userInfo = new UserInfo(uid, null, type);
        }
        return userInfo;
    }

    void sendPendingEvent(PendingStatEvent pending) {
        if (pending == null || pending.event == null) {
            return;
        }
        synchronized (sent) {
            sent.add(pending.event.toJsonString());
        }
    }

    /** The events recorded so far, as JSON text. */
    public List<String> getRecordedEvents() {
        synchronized (sent) {
            return new ArrayList<String>(sent);
        }
    }
}
