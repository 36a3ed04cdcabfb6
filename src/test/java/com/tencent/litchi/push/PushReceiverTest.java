package com.tencent.litchi.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.halley.common.platform.service.PlatformService;
import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.link.LinkProxyActivity;
import com.tencent.litchi.login.LoginActivity;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.wxapi.WXEntryActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;
import com.tencent.nuclearcore.multipush.halleypush.HalleyPushReceiver;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.AppServer;
import localserver.StoreProbe;

/**
 * The app's push channel against the server stand-in: a feedback push shows the Me tab's dot; a
 * notification push is shown and its tap opens home; the push uuid the registration gets is reported
 * and tied to the user at sign-in; signing out reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    private HomeActivity home;
    private String uuid;

    @Before
    public void startWithPush() throws Exception {
        server = ScreenTests.server();
        ScreenTests.useServer(server);
        // a guest (an earlier test may have signed in)
        if (LoginManager.getInstance().isLoggedIn() || LoginManager.getInstance().getLoginType() != 0) {
            LoginManager.getInstance().logout(app);
            ScreenTests.waitFor(() -> LoginManager.getInstance().getLoginType() == 0);
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the router's daemon process binds (event 1014 from its pid): the push registration waiting for it runs
        Message bound = CoreRouter.getInstance().obtainMessage();
        bound.what = 1014;
        bound.arg1 = android.os.Process.myPid() + 1;
        CoreRouter.getInstance().sendMessage(bound);
        ScreenTests.waitFor(() -> !TextUtils.isEmpty(PluginUtil.getUuid()));
        uuid = PluginUtil.getUuid();
    }

    @Test
    public void feedbackPushShowsTheMeTabsDot() throws Exception {
        ScreenTests.waitFor(() -> !TextUtils.isEmpty(DeviceUtil.getPhoneGuid()));
        // the tab bar's third tab (Me): its column, then its dot
        ViewGroup bar = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabView)).getChildAt(1);
        View meDot = ((ViewGroup) bar.getChildAt(2)).getChildAt(1);
        assertEquals(View.GONE, meDot.getVisibility());
        StoreProbe.feedbackReply(server, DeviceUtil.getPhoneGuid(), "问题已修复");
        // the push connection lives in the daemon's platform service (Robolectric starts no service by itself)
        Robolectric.buildService(PlatformService.class).create();
        Intent received = null;
        for (int i = 0; i < 100 && received == null; i++) {
            server.pushKey("feed_back_push", null);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                received = "com.tencent.halley.Action.ReceiveMessage".equals(next.getAction()) ? next : received;
            }
        }
        // the connection hands the message to the app's message service, as the manifest declares it
        Robolectric.buildService(HalleyPushReceiver.class, received).create().startCommand(0, 1);
        ScreenTests.waitFor(() -> meDot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void notificationPushIsShownAndItsTapOpensHome() throws Exception {
        Robolectric.buildService(PlatformService.class).create();
        Intent received = null;
        for (int i = 0; i < 100 && received == null; i++) {
            server.pushNotification("今日热点", "新模型刷新了多项评测记录");
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                received = "com.tencent.halley.Action.ReceiveMessage".equals(next.getAction()) ? next : received;
            }
        }
        Robolectric.buildService(HalleyPushReceiver.class, received).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("今日热点", shadowOf(shown).getContentTitle());
        assertEquals("新模型刷新了多项评测记录", shadowOf(shown).getContentText());

        // the tap: the notification's intent goes to the message service, which opens the push's link
        Robolectric.buildService(HalleyPushReceiver.class, shadowOf(shown.contentIntent).getSavedIntent()).create().startCommand(0, 2);
        Intent link = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(LinkProxyActivity.class, link).setup();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInTiesTheReportedPushUuidToTheUser() throws Exception {
        ScreenTests.waitFor(() -> StoreProbe.uuidReported(server, uuid));
        System.setProperty("signin.account_id", "local-user");
        System.setProperty("signin.account_token", "local-token");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ScreenTests.waitFor(() -> uuid.equals(StoreProbe.pushId(server, "a_local-user")));
    }

    @Test
    public void signOutReportsThePushUuid() throws Exception {
        ScreenTests.signInLocalUser();
        LoginManager.getInstance().logout(app);
        ScreenTests.waitFor(() -> "local-user".equals(StoreProbe.signedOut(server, uuid)));
        ScreenTests.waitFor(() -> LoginManager.getInstance().getLoginType() == 0);
    }
}
