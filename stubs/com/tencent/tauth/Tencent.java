/*
 * Stand-in for the outside sign-in/share SDK's entry point (the SDK can't be had). Sign-in
 * completes on the main thread for the one local account of LocalAccount (an error when none is
 * set), nothing is fetched; share answers the caller's listener. Results also arrive through
 * onActivityResultData, where a cancelled result gives onCancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Extra of a result intent holding the JSON answer. */
    public static final String KEY_RESPONSE = "key_response";
    public static final int ERROR_NO_ACCOUNT = -6;
    public static final int ERROR_BAD_RESPONSE = -4;
    public static final int ERROR_BAD_PARAMS = -5;
    private static final String EXPIRES_IN = "2592000";

    private final Context context;
    private final QQToken token;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context) {
        this.context = context;
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.clear();
    }

    public int login(android.support.v4.app.Fragment fragment, String scope, final IUiListener listener) {
        final Intent data = loginResult(LocalAccount.get(context));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onActivityResultData(Constants.REQUEST_LOGIN, data == null ? Activity.RESULT_FIRST_USER : Activity.RESULT_OK,
                        data, listener);
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final Intent data;
        if (params == null || TextUtils.isEmpty(params.getString("targetUrl"))) {
            data = null;
        } else {
            data = response(new JSONObject(), "ret", "0");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onActivityResultData(Constants.REQUEST_QQ_SHARE, data == null ? Activity.RESULT_FIRST_USER : Activity.RESULT_OK,
                        data, listener);
            }
        });
    }

    /**
     * Hands a sign-in or share result to the listener. Results of other requests are not ours:
     * false, and the listener hears nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if ((requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_QQ_SHARE) || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onError(new UiError(requestCode == Constants.REQUEST_LOGIN ? ERROR_NO_ACCOUNT : ERROR_BAD_PARAMS,
                    requestCode == Constants.REQUEST_LOGIN ? "no local account set" : "nothing to share", null));
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(ERROR_BAD_RESPONSE, "bad response", e.getMessage()));
        }
        return true;
    }

    private static Intent loginResult(LocalAccount account) {
        if (account == null) {
            return null;
        }
        return response(new JSONObject(), "ret", "0", "openid", account.id, "access_token", account.token,
                "expires_in", EXPIRES_IN, "pay_token", "", "pf", "", "pfkey", "", "msg", "");
    }

    private static Intent response(JSONObject json, String... pairs) {
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            return null;
        }
        return new Intent().putExtra(KEY_RESPONSE, json.toString());
    }
}
