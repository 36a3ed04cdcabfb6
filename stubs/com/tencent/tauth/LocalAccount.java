/*
 * Part of the sign-in SDK stand-ins (the real sign-in services can't be had): the one local
 * account sign-in completes for. Its id, token and name come from a setting: the shared
 * preferences file "signin_standin" (keys account_id, account_token, account_name), or else the
 * system properties signin.account_id, signin.account_token, signin.account_name. With no id or
 * token set, sign-in reports an error.
 */
package com.tencent.tauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class LocalAccount {
    public static final String PREFS = "signin_standin";

    public final String id;
    public final String token;
    public final String name;

    private LocalAccount(String id, String token, String name) {
        this.id = id;
        this.token = token;
        this.name = name;
    }

    /** The configured account, or null when none is set. */
    public static LocalAccount get(Context context) {
        String id = read(context, "account_id");
        String token = read(context, "account_token");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            return null;
        }
        String name = read(context, "account_name");
        return new LocalAccount(id, token, name == null ? id : name);
    }

    private static String read(Context context, String key) {
        String value = null;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            value = prefs.getString(key, null);
        }
        return TextUtils.isEmpty(value) ? System.getProperty("signin." + key) : value;
    }
}
