package com.tencent.litchi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Message;
import android.util.Base64;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.jce.AppUpdateInfo;
import com.tencent.litchi.download.ApkInstaller;
import com.tencent.litchi.download.AppUpdateCache;
import com.tencent.litchi.login.LoginActivity;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.push.LitchiPushReceiver;
import com.tencent.litchi.wxapi.WXEntryActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.multipush.entity.MultiPushMsg;
import com.tencent.nuclearcore.multipush.receiver.TransmitDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Sign-in through the messenger stand-in ending in the app's own token and first-login requests;
 * a red-dot push reaching the home page's event; an update package whose MD5 does not match is
 * not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPushUpdateTest {
    @Before
    public void pointAppAtServer() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
    }

    @Test
    public void messengerSignInLogsTheUserIn() throws Exception {
        // the sign-in stand-ins' local account, the one the server stand-in's seed knows
        System.setProperty("signin.account_id", "local-user");
        System.setProperty("signin.account_token", "local-token");
        System.setProperty("signin.account_name", "本机用户");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login).performClick();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(answer);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        ScreenTests.waitFor(() -> LoginManager.getInstance().isLoggedIn());
        assertEquals(2, LoginManager.getInstance().getLoginType());
    }

    @Test
    public void redDotPushReachesTheHomePageEvent() throws Exception {
        final AtomicReference<Message> got = new AtomicReference<>();
        // the router holds listeners weakly: this one stays reachable until the end
        MessageHandler listener = new MessageHandler() {
            @Override
            public void handleEvent(Message msg) {
                got.set(Message.obtain(msg));
            }
        };
        CoreRouter.getInstance().registerListener(1084, listener);
        String data = "{\"data\":{\"msgKey\":\"" + b64("red_dot_push") + "\",\"msgData\":\""
                + b64("{\"type\":1,\"msgCount\":3,\"msgType\":0}") + "\"}}";
        Map<String, String> kv = new HashMap<>();
        kv.put("content", data);
        final Application app = RuntimeEnvironment.getApplication();
        // The push client's broadcast, handed to the receiver the manifest declares for it.
        Context toThisApp = new ContextWrapper(app) {
            @Override
            public void sendBroadcast(Intent intent) {
                new LitchiPushReceiver().onReceive(app, intent);
            }
        };
        TransmitDataManager.sendPushData(toThisApp, "com.tencent.nuclearcore.multipush.ACTION_RECEIVE_MESSAGE",
                new MultiPushMsg(0, "t", "", "m1", kv));
        ScreenTests.waitFor(() -> got.get() != null);
        assertEquals(3, got.get().getData().getInt("msgCount"));
        CoreRouter.getInstance().unregisterListener(1084, listener);
    }

    @Test
    public void packageWithAnotherMd5IsNotInstalled() throws Exception {
        // the install is asked for from a screen (its warning needs one)
        Robolectric.buildActivity(com.tencent.nuclearcore.common.activity.BaseActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppUpdateInfo info = new AppUpdateInfo();
        info.versionCode = 999;
        info.apkMd5 = "00000000000000000000000000000000";
        AppUpdateCache.getInstance().setUpdateInfo(info);
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "litchi.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("not the published package".getBytes());
        }
        assertFalse(ApkInstaller.installApk(apk.getPath()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }
}
