package com.tencent.litchi.clustercontent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.component.commonbottombar.CommonBottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.AppServer;
import localserver.StoreProbe;

/** Cluster content's bottom bar: like reaches the server and counts up, comment opens the topic's comments. */
@RunWith(RobolectricTestRunner.class)
public class ClusterBottomBarTest {
    @Test
    public void bottomBarLikesAndOpensTheComments() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetClusterActivity.class)
                .putExtra(GetClusterActivity.CONTENT_ID, "p2").putExtra(GetClusterActivity.THEME_ID, "t1");
        GetClusterActivity activity = Robolectric.buildActivity(GetClusterActivity.class, intent).setup().get();
        CommonBottomBar bar = activity.findViewById(R.id.cluster_bottombar);
        ScreenTests.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        int before = StoreProbe.topicLikes(server, "p2");
        assertEquals(String.valueOf(before), bar.getLikeNum());
        bar.findViewById(R.id.common_bottombar_like_layout).performClick();
        ScreenTests.waitFor(() -> StoreProbe.topicLikes(server, "p2") == before + 1);
        assertEquals(String.valueOf(before + 1), bar.getLikeNum());

        bar.findViewById(R.id.common_bottombar_comment_layout).performClick();
        Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("p2", comments.getStringExtra(CommentDetailActivity.TOPIC_ID));
    }
}
