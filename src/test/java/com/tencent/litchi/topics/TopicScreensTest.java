package com.tencent.litchi.topics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.clustercontent.GetClusterActivity;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.commentdetail.VariousCommentsActivity;
import com.tencent.litchi.hotspot.BulletinActivity;
import com.tencent.litchi.themedetail.ThemeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.AppServer;
import localserver.StoreProbe;

/**
 * The topic screens as the router opens them, against the server stand-in: theme detail,
 * cluster content, channel bulletin, a topic's hot comments and its comments; a signed-in
 * user's comment reaches the server, a blank one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {
    private static AppServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = ScreenTests.server();
        ScreenTests.useServer(server);
    }

    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void themeDetailShowsTheThemeAndItsTopics() throws Exception {
        ThemeDetailActivity activity = open(ThemeDetailActivity.class, ThemeDetailActivity.THEME_ID, "t1");
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "新模型刷新了多项评测记录") > 0);
    }

    @Test
    public void clusterContentShowsTheTopicsOfItsTheme() throws Exception {
        GetClusterActivity activity = open(GetClusterActivity.class, GetClusterActivity.CONTENT_ID, "p1");
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "机器人学会了整理房间") > 0);
    }

    @Test
    public void channelBulletinShowsTheChannelsThemes() throws Exception {
        BulletinActivity activity = open(BulletinActivity.class, BulletinActivity.CHN_ID, "ch1", BulletinActivity.TITLE_TXT, "科技频道");
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "新模型刷新了多项评测记录") > 0);
    }

    @Test
    public void hotCommentsOfATopicAreListed() throws Exception {
        VariousCommentsActivity activity = open(VariousCommentsActivity.class,
                VariousCommentsActivity.CONTENT_ID_KEY, "p1", VariousCommentsActivity.THEME_ID_KEY, "t1");
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "进步太快了") > 0);
    }

    @Test
    public void signedInUsersCommentReachesTheServer() throws Exception {
        ScreenTests.signInLocalUser();
        CommentDetailActivity activity = open(CommentDetailActivity.class,
                CommentDetailActivity.TOPIC_ID, "p2", CommentDetailActivity.THEME_ID, "t1");
        ScreenTests.waitFor(() -> activity.findViewById(R.id.content_detail_comment).isShown());
        int before = StoreProbe.commentCount(server, "p2");
        ((EditText) activity.findViewById(R.id.content_detail_comment)).setText("好厉害");
        activity.findViewById(R.id.acd_submit_tv).performClick();
        ScreenTests.waitFor(() -> StoreProbe.commentCount(server, "p2") == before + 1);
    }

    @Test
    public void commentsAreListedAndABlankOneIsNotSent() throws Exception {
        CommentDetailActivity activity = open(CommentDetailActivity.class,
                CommentDetailActivity.TOPIC_ID, "p1", CommentDetailActivity.THEME_ID, "t1");
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "期待开源版本") > 0);
        int before = StoreProbe.commentCount(server, "p1");
        ((EditText) activity.findViewById(R.id.content_detail_comment)).setText("   ");
        activity.findViewById(R.id.acd_submit_tv).performClick();
        ScreenTests.waitFor(() -> true);
        assertEquals(before, StoreProbe.commentCount(server, "p1"));
    }
}
