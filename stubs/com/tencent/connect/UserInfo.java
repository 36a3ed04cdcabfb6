/*
 * Stand-in for the outside sign-in SDK's profile request (the SDK can't be had): nothing is
 * fetched; for the signed-in local account (LocalAccount) the listener gets its name on the main
 * thread, otherwise an error.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.LocalAccount;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        LocalAccount account = LocalAccount.get(context);
        JSONObject json = null;
        if (account != null && token != null && token.isSessionValid() && account.id.equals(token.getOpenId())) {
            try {
                json = new JSONObject().put("ret", 0).put("nickname", account.name)
                        .put("figureurl_qq_2", "").put("gender", "");
            } catch (JSONException ignored) {
            }
        }
        final JSONObject answer = json;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    listener.onComplete(answer);
                } else {
                    listener.onError(new UiError(-7, "not signed in", null));
                }
            }
        });
    }
}
