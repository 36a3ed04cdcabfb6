package com.tencent.litchi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.litchi.wxapi.WXEntryActivity;
import com.tencent.nuclearcore.log.model.STLogInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * QQ sign-in through the sign-in stand-in's local account ends in the app's first-login request
 * and a logged-in user; a share from the share sheet reports its result to the caller's log info,
 * for QQ (listener) and for the messenger (its callback activity).
 */
@RunWith(RobolectricTestRunner.class)
public class QQSignInShareTest {
    @Before
    public void pointAppAtServer() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
    }

    @Test
    public void qqSignInLogsTheUserIn() throws Exception {
        // an account the server's seed does not know: the server makes its user at first sign-in
        System.setProperty("signin.account_id", "qq-user");
        System.setProperty("signin.account_token", "qq-token");
        System.setProperty("signin.account_name", "QQ本机用户");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qq_login).performClick();
        ScreenTests.waitFor(() -> LoginManager.getInstance().isLoggedIn()
                && "QQ本机用户".equals(LoginManager.getInstance().getNickName()));
        assertEquals(1, LoginManager.getInstance().getLoginType());
        assertEquals("qq-user", LoginManager.getInstance().getQQLoginInfo().openId);
    }

    @Test
    public void qqSignInWithTheAccountOfTheStandInsPreferencesIsAcceptedByTheServer() throws Exception {
        System.clearProperty("signin.account_id");
        System.clearProperty("signin.account_token");
        System.clearProperty("signin.account_name");
        RuntimeEnvironment.getApplication().getSharedPreferences(com.tencent.tauth.LocalAccount.PREFS, 0).edit()
                .putString("account_id", "pref-user").putString("account_token", "pref-token")
                .putString("account_name", "偏好本机用户").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qq_login).performClick();
        // logged in only with the user the server's first-login answer names
        ScreenTests.waitFor(() -> LoginManager.getInstance().isLoggedIn()
                && "偏好本机用户".equals(LoginManager.getInstance().getNickName()));
        assertEquals("pref-user", LoginManager.getInstance().getQQLoginInfo().openId);
    }

    @Test
    public void shareReportsItsResult() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ShareInfo qq = shareInfo();
        LoginDialogHelper.showShareDialog(screen, qq);
        tap("QQ");
        ScreenTests.waitFor(() -> qq.logInfo.actionType == 900);
        assertEquals("s_902_*", qq.logInfo.slot);

        ShareInfo wx = shareInfo();
        LoginDialogHelper.showShareDialog(screen, wx);
        tap("微信好友");
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(answer);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals(900, wx.logInfo.actionType);
        assertEquals("s_902_*", wx.logInfo.slot);
    }

    private static ShareInfo shareInfo() {
        ShareInfo info = new ShareInfo();
        info.title = "新模型刷新了多项评测记录";
        info.targetUrl = "http://127.0.0.1/article/p1?from=share";
        info.logInfo = new STLogInfo();
        info.logInfo.slot = "s";
        return info;
    }

    private static void tap(String item) {
        View dialogView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) ScreenTests.textView(dialogView, item).getParent()).performClick();
    }
}
