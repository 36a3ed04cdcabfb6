package com.tencent.litchi.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.jce.UserInfo;
import com.tencent.litchi.components.webview.BrowserActivity;
import com.tencent.litchi.components.webview.ContentDetailActivity;
import com.tencent.litchi.components.webview.TxWebViewContainer;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.me.setting.SettingActivity;
import com.tencent.litchi.me.setting.aboutlitchi.AboutLitchiActivity;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;
import com.tencent.litchi.components.hotspotflow.HotspotRankingActivity;
import com.tencent.litchi.guide.ui.UserGuideActivity;
import com.tencent.litchi.me.meconcern.MeConcernActivity;
import com.tencent.litchi.me.meliketopic.MeLikeTopicActivity;
import com.tencent.litchi.me.mysubtheme.MySubThemeActivity;
import com.tencent.litchi.me.medetail.MeDetailActvity;
import com.tencent.litchi.me.mynotification.LikePeopleActivity;
import com.tencent.litchi.me.mynotification.MyNotificationActivity;
import com.tencent.litchi.me.feedback.FeedbackActivity;
import com.tencent.litchi.me.feedback.FeedbackStore;
import com.tencent.litchi.me.mycreatetheme.MyCreateThemeActivity;
import com.tencent.litchi.me.myinformation.CropActivity;
import com.tencent.litchi.me.myinformation.MyInformationActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import localserver.StoreProbe;

/**
 * The Me tab and the screens it opens, from the start of the app against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MeApp.class)
public class MeScreensTest {
    @AfterClass
    public static void stopServer() throws Exception {
        if (MeApp.server != null) {
            MeApp.restore(MeApp.server::close);
            MeApp.server = null;
        }
    }

    @Test
    public void meTabShowsTheUserAndHeaderOpensTheProfile() throws Exception {
        UserInfo me = new UserInfo();
        me.nick_name = "小荔";
        me.ico_url = "http://127.0.0.1/img/u1.png";
        LoginManager.getInstance().setLoginType(1);
        LoginManager.getInstance().saveUserInfo(me);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        ScreenTests.waitFor(() -> ScreenTests.findText(host, "意见反馈") > 0);
        assertTrue(ScreenTests.findText(host, "小荔") > 0);
        host.findViewById(R.id.relativeLayout_me).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MeDetailActvity.class.getName(), next.getComponent().getClassName());
        controller.destroy();
    }

    /** Signs in as the seed's local account (a QQ ticket the server stand-in accepts). */

    @Test
    public void profileFollowButtonFollowsAndUnfollows() throws Exception {
        ScreenTests.signInLocalUser();
        try {
            Intent intent = new Intent().putExtra(MeDetailActvity.UID, "u2");
            MeDetailActvity page = Robolectric.buildActivity(MeDetailActvity.class, intent).setup().get();
            android.widget.Button follow = page.findViewById(R.id.btn_me_topfollow);
            ScreenTests.waitFor(() -> ScreenTests.findText(page, "阿枝") > 0);
            follow.performClick();
            ScreenTests.waitFor(() -> StoreProbe.follows(MeApp.server, "a_local-user", "u2"));
            assertEquals("已关注", follow.getText().toString());
            follow.performClick();
            ScreenTests.waitFor(() -> !StoreProbe.follows(MeApp.server, "a_local-user", "u2"));
            assertEquals("关注", follow.getText().toString());
        } finally {
            LoginManager.getInstance().setLoginType(0);
        }
    }

    @Test
    public void profileHeaderFollowFollowsAndUnfollows() throws Exception {
        ScreenTests.signInLocalUser();
        try {
            Intent intent = new Intent().putExtra(MeDetailActvity.UID, "u3");
            MeDetailActvity page = Robolectric.buildActivity(MeDetailActvity.class, intent).setup().get();
            View decor = page.getWindow().getDecorView();
            ScreenTests.waitFor(() -> ScreenTests.clickable(decor, "关注") != null);
            ScreenTests.clickable(decor, "关注").performClick();
            ScreenTests.waitFor(() -> StoreProbe.follows(MeApp.server, "a_local-user", "u3") && "2".equals(followers(decor)));
            assertEquals("2", followers(decor));
            // a tapped card takes taps again after 500 ms
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            ScreenTests.clickable(decor, "已关注").performClick();
            ScreenTests.waitFor(() -> !StoreProbe.follows(MeApp.server, "a_local-user", "u3") && "1".equals(followers(decor)));
            assertEquals("1", followers(decor));
            assertTrue(ScreenTests.clickable(decor, "关注") != null);
        } finally {
            LoginManager.getInstance().setLoginType(0);
        }
    }

    /** The profile header's followers count, shown before its label. */
    private static String followers(View decor) {
        TextView label = ScreenTests.textView(decor, "粉丝");
        ViewGroup header = (ViewGroup) label.getParent();
        return ((TextView) header.getChildAt(header.indexOfChild(label) - 1)).getText().toString();
    }

    @Test
    public void ownProfileHasNoFollowButtonAndOpensFollowingFollowersAndCreatedThemes() throws Exception {
        ScreenTests.signInLocalUser();
        try {
            UserInfo me = new UserInfo();
            me.nick_name = "本机用户";
            LoginManager.getInstance().saveUserInfo(me);
            // as the Me tab's header opens it
            Intent intent = new Intent().putExtra(MeDetailActvity.UID, "");
            MeDetailActvity page = Robolectric.buildActivity(MeDetailActvity.class, intent).setup().get();
            View decor = page.getWindow().getDecorView();
            ScreenTests.waitFor(() -> ScreenTests.textView(decor, " 主题") != null);
            assertNull(ScreenTests.clickable(decor, "关注"));
            TextView follows = ScreenTests.textView(decor, " 关注");
            ViewGroup header = (ViewGroup) follows.getParent();
            View followers = header.getChildAt(header.indexOfChild(follows) + 1);
            View[] counts = {follows, followers, ScreenTests.textView(decor, " 主题")};
            Class<?>[] opens = {MeConcernActivity.class, MeConcernActivity.class, MyCreateThemeActivity.class};
            int[] types = {1, 2, 0};
            for (int i = 0; i < counts.length; i++) {
                counts[i].performClick();
                Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
                assertEquals(opens[i].getName(), next.getComponent().getClassName());
                assertEquals("", next.getStringExtra("uid"));
                assertEquals(types[i], next.getIntExtra("type", 0));
            }
        } finally {
            LoginManager.getInstance().setLoginType(0);
        }
    }

    @Test
    public void avatarIsCroppedUploadedAndSaved() throws Exception {
        ScreenTests.signInLocalUser();
        try {
            LoginManager.getInstance().saveUserInfo(new UserInfo());
            MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
            java.io.File photo = new java.io.File(info.getCacheDir(), "picked.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(info.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ListView rows = info.findViewById(R.id.listview_myinformation);
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_choosephoto_change_dialog).performClick();
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(),
                    android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Intent toCrop = shadowOf(info).getNextStartedActivity();
            CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
            ScreenTests.waitFor(() -> crop.zoomImageView.getDrawable() != null);
            crop.findViewById(R.id.btn_crop_determine).performClick();
            ScreenTests.waitFor(crop::isFinishing);
            shadowOf(info).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            ScreenTests.waitFor(() -> LoginManager.getInstance().getAvatarUrl().contains("/upload/"));
        } finally {
            LoginManager.getInstance().setLoginType(0);
        }
    }

    @Test
    public void likersOfACommentAreListed() throws Exception {
        ScreenTests.signInLocalUser();
        try {
            StoreProbe.likeComment(MeApp.server, "m6", "u1", "u2");
            MyNotificationActivity page = Robolectric.buildActivity(MyNotificationActivity.class).setup().get();
            ((android.support.v4.view.ViewPager) page.findViewById(R.id.pager_mynotification)).setCurrentItem(1);
            ScreenTests.waitFor(() -> ScreenTests.textView(page.getWindow().getDecorView(), "等2人") != null);
            ScreenTests.textView(page.getWindow().getDecorView(), "阿枝、小荔").performClick();
            Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
            LikePeopleActivity likers = Robolectric.buildActivity(LikePeopleActivity.class, next).setup().get();
            assertTrue(ScreenTests.findText(likers, "点赞列表") > 0);
            assertTrue(ScreenTests.findText(likers, "小荔") > 0);
            assertTrue(ScreenTests.findText(likers, "阿枝") > 0);
        } finally {
            LoginManager.getInstance().setLoginType(0);
        }
    }

    @Test
    public void tapOnAReplyNotificationOpensTheComments() throws Exception {
        ScreenTests.signInLocalUser();
        try {
            MyNotificationActivity page = Robolectric.buildActivity(MyNotificationActivity.class).setup().get();
            ScreenTests.waitFor(() -> ScreenTests.textView(page.getWindow().getDecorView(), "同意，防守进步很大") != null);
            View row = ScreenTests.textView(page.getWindow().getDecorView(), "同意，防守进步很大");
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
            assertEquals(com.tencent.litchi.commentdetail.CommentDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("p6", next.getStringExtra("contentId"));
        } finally {
            LoginManager.getInstance().setLoginType(0);
        }
    }

    @Test
    public void ownCreatedThemeIsDeletedThenCreationPassesTheStatusCheck() throws Exception {
        ScreenTests.signInLocalUser();
        try {
            StoreProbe.themeCreatedBy(MeApp.server, "t1", "t_mine", "我的主题", "a_local-user");
            MyCreateThemeActivity page = Robolectric.buildActivity(MyCreateThemeActivity.class).setup().get();
            ScreenTests.waitFor(() -> ScreenTests.findText(page, "我的主题") > 0);
            ViewGroup row = (ViewGroup) ScreenTests.textView(page.getWindow().getDecorView(), "我的主题").getParent();
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof android.widget.ImageView && row.getChildAt(i).hasOnClickListeners()) {
                    row.getChildAt(i).performClick();
                }
            }
            assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除主题"));
            ScreenTests.waitFor(() -> !StoreProbe.hasTheme(MeApp.server, "t_mine") && ScreenTests.findText(page, "我的主题") == 0);
            page.findViewById(R.id.tv_content_data_reload).performClick();
            ScreenTests.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            assertEquals(com.tencent.litchi.createtheme.CreateThemeActivity.class.getName(),
                    shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            LoginManager.getInstance().setLoginType(0);
        }
    }

    @Test
    public void meTabShowsTheInviteRowOfAUserWithInviteCodes() throws Exception {
        ScreenTests.signInLocalUser();
        try {
            LoginManager.getInstance().saveUserInfo(new UserInfo());
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            FragmentActivity host = controller.get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
            ScreenTests.waitFor(() -> ScreenTests.findText(host, "邀请码") > 0);
            ListView rows = host.findViewById(R.id.listView_me);
            int row = rows.getPositionForView(ScreenTests.textView(rows, "邀请码"));
            rows.performItemClick(rows.getChildAt(row), row, row);
            assertEquals(com.tencent.litchi.active.ShowActiveActivity.class.getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            controller.destroy();
        } finally {
            LoginManager.getInstance().setLoginType(0);
        }
    }

    @Test
    public void ownInviteCodesAreShownAndCopied() throws Exception {
        ScreenTests.signInLocalUser();
        try {
            com.tencent.litchi.active.ShowActiveActivity page =
                    Robolectric.buildActivity(com.tencent.litchi.active.ShowActiveActivity.class).setup().get();
            ScreenTests.waitFor(() -> ScreenTests.findText(page, "LZ8K2P") > 0);
            ListView list = page.findViewById(R.id.listView);
            list.getChildAt(0).findViewById(R.id.tv_invite_copy).performClick();
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            assertEquals("LZ8K2P", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            LoginManager.getInstance().setLoginType(0);
        }
    }

    @Test
    public void testMenuOpensTheTypedAddressInTheBrowser() throws Exception {
        com.tencent.litchi.me.setting.TestActivity menu =
                Robolectric.buildActivity(com.tencent.litchi.me.setting.TestActivity.class).setup().get();
        ListView rows = menu.findViewById(R.id.listView_test);
        rows.performItemClick(null, 33, 33);
        com.tencent.litchi.me.setting.InputUrlActivity input = Robolectric.buildActivity(
                com.tencent.litchi.me.setting.InputUrlActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) input.findViewById(R.id.aiu_edit_text)).setText("127.0.0.1/article/p1");
        input.findViewById(R.id.aiu_jump_btn).performClick();
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/article/p1", next.getStringExtra("com.tencent.litchi.BROWSER_URL"));
    }

    @Test
    public void logoutAfterConfirmationClearsTheUser() throws Exception {
        LoginManager.getInstance().setLoginType(1);
        // the start's user-file read would undo the user saved before its file is written: let it end
        // first, then the save's write, before logging out
        java.util.concurrent.ThreadPoolExecutor tasks =
                (java.util.concurrent.ThreadPoolExecutor) com.tencent.nuclearcore.common.utils.TaskExecutor.getInstance().executor;
        ScreenTests.waitFor(() -> tasks.getCompletedTaskCount() == tasks.getTaskCount());
        LoginManager.getInstance().saveUserInfo(new UserInfo());
        ScreenTests.waitFor(() -> tasks.getCompletedTaskCount() == tasks.getTaskCount());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.listView_setting);
        list.performItemClick(list.getChildAt(4), 4, 4);
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertNull(LoginManager.getInstance().getUserInfo());
        assertTrue(settings.isFinishing());
        // the login type goes with the tickets 600 ms later (not in a later test)
        ScreenTests.waitFor(() -> LoginManager.getInstance().getLoginType() == 0);
    }

    @Test
    public void browserAnswersTheJsBridge() throws Exception {
        Intent intent = new Intent().putExtra("com.tencent.litchi.BROWSER_URL", "about:blank");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        TxWebViewContainer container = browser.findViewById(R.id.webviewcontainer);
        android.webkit.WebView page = (android.webkit.WebView) container.webView.getChildAt(0);
        WebResourceResponse answer = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("jsb://helloWorld"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        String body = new java.util.Scanner(answer.getData(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(body, body.contains("hello caro"));
    }

    @Test
    public void notificationsShowBothTabsAndTheEmptyMessages() throws Exception {
        MyNotificationActivity page = Robolectric.buildActivity(MyNotificationActivity.class).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(page, "暂无消息") > 0);
        assertTrue(ScreenTests.findText(page, "我的消息") > 0);
        assertTrue(ScreenTests.findText(page, "我的关注") > 0);
    }

    @Test
    public void rankingListsTodaysTopics() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date());
        Intent intent = new Intent().putExtra("daily_key", today);
        HotspotRankingActivity page = Robolectric.buildActivity(HotspotRankingActivity.class, intent).setup().get();
        // the most liked of today's topics comes first
        ScreenTests.waitFor(() -> ScreenTests.findText(page, "周末票房冠军出炉") > 0);
    }

    @Test
    public void guestsFollowingListsTheUsersFollowed() throws Exception {
        Intent intent = new Intent().putExtra("uid", "u2");
        MeConcernActivity page = Robolectric.buildActivity(MeConcernActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(page, "果果") > 0);
        assertTrue(ScreenTests.findText(page, "小荔") > 0);
        assertTrue(ScreenTests.findText(page, "他关注的人") > 0);
    }

    @Test
    public void aboutShowsVersionAndLongPressOnTheLogoTogglesLogging() throws Exception {
        AboutLitchiActivity about = Robolectric.buildActivity(AboutLitchiActivity.class).setup().get();
        assertTrue(ScreenTests.findText(about, " build") > 0);
        boolean before = Logger.isEnabled();
        about.findViewById(R.id.imageview_logo).performLongClick();
        assertEquals(!before, Logger.isEnabled());
    }

    @Test
    public void noSubscriptionsShowTheEmptyStateThatLeadsToTheGuide() throws Exception {
        MySubThemeActivity page = Robolectric.buildActivity(MySubThemeActivity.class).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(page, "还没有订阅主题") > 0);
        page.findViewById(R.id.tv_content_data_reload).performClick();
        assertEquals(UserGuideActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likedTopicsAskTheServerAndShowItsAnswer() throws Exception {
        MeLikeTopicActivity page = Robolectric.buildActivity(MeLikeTopicActivity.class).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(page, "还没有赞过的话题") > 0);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        java.io.File cached = new java.io.File(settings.getCacheDir(), "card.bin");
        assertTrue(cached.createNewFile());
        ListView list = settings.findViewById(R.id.listView_setting);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(cached.exists());
    }

    @Test
    public void articleDetailLoadsTheTopicsPage() throws Exception {
        Intent intent = new Intent().putExtra(ContentDetailActivity.PARAMS_TOPIC_ID, "p1");
        ContentDetailActivity detail = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup().get();
        TxWebViewContainer container = detail.findViewById(R.id.webviewcontainer);
        ScreenTests.waitFor(() -> String.valueOf(container.webView.getUrl()).contains("/article/p1"));
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void feedbackIsAnsweredAndKeptInTheLocalHistory() throws Exception {
        ScreenTests.waitFor(() -> !android.text.TextUtils.isEmpty(DeviceUtil.getPhoneGuid()));
        StoreProbe.feedbackSent(MeApp.server, DeviceUtil.getPhoneGuid(), "昨天的问题", 3600);
        ActivityController<FeedbackActivity> first = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity chat = first.get();
        ScreenTests.waitFor(() -> ScreenTests.findText(chat, "昨天的问题") > 0);
        ((android.widget.EditText) chat.findViewById(R.id.editText_feedback)).setText("页面打不开");
        java.text.SimpleDateFormat minute = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA);
        String sent = minute.format(new java.util.Date());
        chat.findViewById(R.id.btn_feedback).performClick();
        ScreenTests.waitFor(() -> ScreenTests.findText(chat, "收到你的反馈了") > 0);
        String answered = minute.format(new java.util.Date());
        assertTrue(ScreenTests.findText(chat, "页面打不开") > 0);
        boolean stored = false;
        for (com.tencent.litchi.common.jce.FeedBackMsg m : FeedbackStore.getInstance(chat).loadAll()) {
            stored |= "页面打不开".equals(m.content);
        }
        assertTrue(stored);
        first.pause().stop().destroy();
        // reopened: each message once, and the time over the new ones
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(again, "收到你的反馈了") > 0);
        Thread.sleep(1000);
        ScreenTests.waitFor(() -> true);
        assertEquals(1, ScreenTests.findText(again, "昨天的问题"));
        assertEquals(1, ScreenTests.findText(again, "页面打不开"));
        assertEquals(1, ScreenTests.findText(again, "收到你的反馈了"));
        assertEquals(1, ScreenTests.findText(again, sent) + (sent.equals(answered) ? 0 : ScreenTests.findText(again, answered)));
    }

    @Test
    public void firstFeedbacksAnswerArrivingByPushIsShown() throws Exception {
        ScreenTests.waitFor(() -> !android.text.TextUtils.isEmpty(DeviceUtil.getPhoneGuid()));
        // a user who never wrote: no history on the phone or on the server
        StoreProbe.feedbackCleared(MeApp.server, DeviceUtil.getPhoneGuid());
        FeedbackStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).clearAll();
        try {
            FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            ((android.widget.EditText) chat.findViewById(R.id.editText_feedback)).setText("收藏的主题不见了");
            chat.findViewById(R.id.btn_feedback).performClick();
            ScreenTests.waitFor(() -> ScreenTests.findText(chat, "收到你的反馈了") > 0);
            Thread.sleep(1000);
            StoreProbe.feedbackReply(MeApp.server, DeviceUtil.getPhoneGuid(), "已经帮你找回了");
            // the feedback push, as the push client hands it to the app's receiver
            String key = android.util.Base64.encodeToString("feed_back_push".getBytes(), android.util.Base64.NO_WRAP);
            new com.tencent.litchi.push.LitchiPushReceiver().onReceiveMessage(chat, new com.tencent.nuclearcore.multipush.entity.MultiPushMsg(
                    0, "", "", "m1", java.util.Collections.singletonMap("content", "{\"data\":{\"msgKey\":\"" + key + "\",\"msgData\":\"\"}}")));
            ScreenTests.waitFor(() -> ScreenTests.findText(chat, "已经帮你找回了") > 0);
            assertEquals(1, ScreenTests.findText(chat, "收藏的主题不见了"));
        } finally {
            StoreProbe.feedbackCleared(MeApp.server, DeviceUtil.getPhoneGuid());
            FeedbackStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).clearAll();
        }
    }

    @Test
    public void guestsCreatedThemesAreListed() throws Exception {
        Intent intent = new Intent().putExtra("uid", "u1");
        MyCreateThemeActivity page = Robolectric.buildActivity(MyCreateThemeActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(page, "股市早报") > 0);
        assertTrue(ScreenTests.findText(page, "人工智能") > 0);
    }
}
