package com.tencent.litchi.commentdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.jce.UserInfo;
import com.tencent.litchi.login.LoginActivity;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.login.QQLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import localserver.AppServer;
import localserver.StoreProbe;

/** Replying to, liking and deleting comments on the comment detail, and closing it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp") // every comment of a page in view
public class CommentActionsTest {

    private static CommentDetailActivity open(AppServer server, String topic, boolean signedIn, String shown)
            throws Exception {
        return start(server, topic, signedIn, shown).get();
    }

    private static ActivityController<CommentDetailActivity> start(AppServer server, String topic, boolean signedIn,
            String shown) throws Exception {
        ScreenTests.useServer(server);
        // the seed's local account, signed in with its QQ ticket
        QQLoginInfo account = new QQLoginInfo();
        account.openId = "local-user";
        account.accessToken = "local-token";
        LoginManager.getInstance().setQQLoginInfo(account);
        LoginManager.getInstance().setLoginType(signedIn ? 1 : 0);
        LoginManager.getInstance().saveUserInfo(new UserInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra(CommentDetailActivity.TOPIC_ID, topic).putExtra(CommentDetailActivity.THEME_ID, "t1");
        ActivityController<CommentDetailActivity> controller = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
        ScreenTests.waitFor(() -> ScreenTests.findText(controller.get(), shown) > 0);
        return controller;
    }

    /** The list row showing the text. */
    private static View row(CommentDetailActivity activity, String text) {
        View view = ScreenTests.textView(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Holds a finger on the row; the menu that opens. */
    private static View longPress(View row) {
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row's position in the comment list. */
    private static int position(CommentDetailActivity activity, String text) {
        View row = row(activity, text);
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }

    private static void submit(CommentDetailActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.content_detail_comment)).setText(text);
        activity.findViewById(R.id.acd_submit_tv).performClick();
    }

    @Test
    public void replyLandsUnderItsParentAndANewCommentOnTopOfOwnComments() throws Exception {
        AppServer server = ScreenTests.server();
        StoreProbe.commentBy(server, "p1", "a_local-user", "我的旧评论");
        String parent = StoreProbe.commentBy(server, "p1", "u2", "换个角度看");
        CommentDetailActivity activity = open(server, "p1", true, "换个角度看");
        row(activity, "换个角度看").performClick();
        EditText input = activity.findViewById(R.id.content_detail_comment);
        ScreenTests.waitFor(() -> String.valueOf(input.getHint()).startsWith("回复"));
        submit(activity, "我也这么想");
        ScreenTests.waitFor(() -> parent.equals(StoreProbe.repliedTo(server, "我也这么想")));
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "我也这么想") > 0);
        assertEquals(position(activity, "换个角度看") + 1, position(activity, "我也这么想"));
        assertTrue(position(activity, "最新评论") < position(activity, "换个角度看"));

        submit(activity, "再补充一句");
        ScreenTests.waitFor(() -> "".equals(StoreProbe.repliedTo(server, "再补充一句")));
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "再补充一句") > 0);
        assertEquals(position(activity, "我的评论") + 1, position(activity, "再补充一句"));
        assertEquals(position(activity, "再补充一句") + 1, position(activity, "我的旧评论"));
    }

    @Test
    public void replyLandsUnderItsParentWhenTheUserHasNoOwnComment() throws Exception {
        AppServer server = ScreenTests.server();
        String parent = StoreProbe.commentBy(server, "p1", "u2", "这一步走得稳"); // newest, the seed's comments below it
        CommentDetailActivity activity = open(server, "p1", true, "这一步走得稳");
        row(activity, "这一步走得稳").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the card's repeat-tap guard, which outlives the test
        EditText input = activity.findViewById(R.id.content_detail_comment);
        ScreenTests.waitFor(() -> String.valueOf(input.getHint()).startsWith("回复"));
        submit(activity, "确实稳");
        ScreenTests.waitFor(() -> parent.equals(StoreProbe.repliedTo(server, "确实稳")));
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "确实稳") > 0);
        assertEquals(position(activity, "这一步走得稳") + 1, position(activity, "确实稳"));
    }

    @Test
    public void deletingOwnOnlyCommentTakesItsSectionTitleToo() throws Exception {
        AppServer server = ScreenTests.server();
        String id = StoreProbe.commentBy(server, "p1", "a_local-user", "说错了，删掉");
        CommentDetailActivity activity = open(server, "p1", true, "说错了，删掉");
        View own = row(activity, "说错了，删掉");
        RecyclerView.Adapter<?> list = ((RecyclerView) own.getParent()).getAdapter();
        int rows = list.getItemCount();
        ScreenTests.textView(longPress(own), activity.getString(R.string.delete)).performClick();
        ScreenTests.waitFor(() -> !StoreProbe.hasComment(server, id));
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "说错了，删掉") == 0 && ScreenTests.findText(activity, "我的评论") == 0);
        // only that row and its section's title: the others' comments and replies stay
        assertEquals(rows - 2, list.getItemCount());
    }

    @Test
    public void longPressOnAnothersCommentCopiesItAndOffersNoDelete() throws Exception {
        CommentDetailActivity activity = open(ScreenTests.server(), "p1", true, "期待开源版本");
        View menu = longPress(row(activity, "期待开源版本"));
        assertNull(ScreenTests.textView(menu, activity.getString(R.string.delete)));
        ScreenTests.textView(menu, activity.getString(R.string.copy)).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("期待开源版本", String.valueOf(clipboard.getText()));
    }

    @Test
    public void signedOutTouchOnTheInputAsksForLogin() throws Exception {
        CommentDetailActivity activity = open(ScreenTests.server(), "p1", false, "期待开源版本");
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.content_detail_comment)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingALikedCommentAgainUnlikesIt() throws Exception {
        AppServer server = ScreenTests.server();
        CommentDetailActivity activity = open(server, "p1", true, "期待开源版本");
        int before = StoreProbe.commentLikes(server, "m2");
        ScreenTests.clickable(row(activity, "期待开源版本"), String.valueOf(before)).performClick();
        ScreenTests.waitFor(() -> StoreProbe.commentLikes(server, "m2") == before + 1);
        ScreenTests.waitFor(() -> ScreenTests.clickable(row(activity, "期待开源版本"), String.valueOf(before + 1)) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the card's repeat-tap guard
        ScreenTests.clickable(row(activity, "期待开源版本"), String.valueOf(before + 1)).performClick();
        ScreenTests.waitFor(() -> StoreProbe.commentLikes(server, "m2") == before);
        ScreenTests.waitFor(() -> ScreenTests.clickable(row(activity, "期待开源版本"), String.valueOf(before)) != null);
    }

    @Test
    public void aCommentPostedAfterOpeningAnotherTopicGoesToThatTopic() throws Exception {
        AppServer server = ScreenTests.server();
        ActivityController<CommentDetailActivity> controller = start(server, "p1", true, "期待开源版本");
        // singleTop: the open page gets the other topic's intent
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra(CommentDetailActivity.TOPIC_ID, "p4").putExtra(CommentDetailActivity.THEME_ID, "t3"));
        ScreenTests.waitFor(() -> ScreenTests.findText(controller.get(), "特效很棒") > 0);
        int before = StoreProbe.commentCount(server, "p4");
        submit(controller.get(), "换个话题再说");
        ScreenTests.waitFor(() -> StoreProbe.commentCount(server, "p4") == before + 1);
    }

    @Test
    public void closingTheCommentPageTearsItDown() throws Exception {
        ActivityController<CommentDetailActivity> controller = start(ScreenTests.server(), "p1", true, "期待开源版本");
        CommentDetailActivity activity = controller.get();
        activity.findViewById(R.id.content_detail_titlebar).findViewById(R.id.common_titlebar_left_icon).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
