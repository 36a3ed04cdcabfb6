package com.tencent.litchi.topics;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.search.SearchActivity;
import com.tencent.litchi.themedetail.ThemeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.AppServer;
import localserver.StoreProbe;

/** What a user does to a topic from its screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicActionsTest {

    @Test
    public void likingATopicCardReachesTheServerAndChangesTheCount() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class)
                .putExtra(ThemeDetailActivity.THEME_ID, "t1");
        ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "新模型刷新了多项评测记录") > 0);
        int before = StoreProbe.topicLikes(server, "p1");
        TextView like = ScreenTests.clickable(activity.getWindow().getDecorView(), String.valueOf(before));
        like.performClick();
        ScreenTests.waitFor(() -> StoreProbe.topicLikes(server, "p1") == before + 1);
        ScreenTests.waitFor(() -> ScreenTests.clickable(activity.getWindow().getDecorView(), String.valueOf(before + 1)) != null);
    }

    @Test
    public void subscribingFromSearchAsksForRemindersAndOpeningIsRecorded() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.onSearchClick("足球");
        ScreenTests.waitFor(() -> ScreenTests.clickable(activity.getWindow().getDecorView(), "订阅") != null);
        ScreenTests.clickable(activity.getWindow().getDecorView(), "订阅").performClick();
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ScreenTests.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开启").performClick();
        ScreenTests.waitFor(() -> StoreProbe.reminded(server, "t5"));
    }

    @Test
    public void likingACommentReachesTheServerAndChangesTheCount() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra(CommentDetailActivity.TOPIC_ID, "p1").putExtra(CommentDetailActivity.THEME_ID, "t1");
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "期待开源版本") > 0);
        int before = StoreProbe.commentLikes(server, "m2");
        ScreenTests.clickable(activity.getWindow().getDecorView(), String.valueOf(before)).performClick();
        ScreenTests.waitFor(() -> StoreProbe.commentLikes(server, "m2") == before + 1);
        ScreenTests.waitFor(() -> ScreenTests.clickable(activity.getWindow().getDecorView(), String.valueOf(before + 1)) != null);
    }
}
