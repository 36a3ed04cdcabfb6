/*
 * Stand-in for the outside stat SDK's service (the SDK can't be had): it keeps the install's user
 * id; events handed to it are sent nowhere.
 */
package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wxop.stat.common.UserInfo;

import java.util.UUID;

public class StatService {
    private static StatService instance;
    private final Context context;
    private UserInfo userInfo;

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

    /** There is no stat server: the event goes nowhere. */
    void sendPendingEvent(PendingStatEvent pending) {
    }
}
