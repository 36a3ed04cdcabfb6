package com.tencent.litchi.themedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.components.expandview.ExpandableLinearLayout;
import com.tencent.litchi.timelinethemedetail.TimeLineThemeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.AppServer;
import localserver.StoreProbe;

/**
 * Theme detail as a user works it: the next page at the list's end, the push switch, the share
 * sheet; a timeline theme's detail unfolds its grouped milestones.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActionsTest {
    private AppServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = ScreenTests.server();
        ScreenTests.useServer(server);
    }

    private static ThemeDetailActivity open(int pageSize) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class)
                .putExtra(ThemeDetailActivity.THEME_ID, "t1").putExtra(ThemeDetailActivity.PAGE_SIZE, pageSize);
        ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "新模型刷新了多项评测记录") > 0);
        return activity;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // by likes, two a page: p1 and p7 first, p2 on the next page
        ThemeDetailActivity activity = open(2);
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(0, ScreenTests.findText(activity, "机器人学会了整理房间"));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ScreenTests.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ScreenTests.findText(activity, "机器人学会了整理房间") > 0;
        });
    }

    @Test
    public void pushSwitchOfASubscriberReachesTheServer() throws Exception {
        ScreenTests.signInLocalUser();
        ThemeDetailActivity activity = open(10);
        ScreenTests.waitFor(() -> find(activity.getWindow().getDecorView(), Switch.class) != null);
        Switch push = find(activity.getWindow().getDecorView(), Switch.class);
        push.performClick();
        ScreenTests.waitFor(() -> StoreProbe.reminded(server, "t1"));
    }

    @Test
    public void backAndShareIconsShowAndShareOpensTheShareSheet() throws Exception {
        ThemeDetailActivity activity = open(10);
        View titleBar = activity.findViewById(R.id.theme_detail_titlebar);
        assertNotNull(((ImageView) titleBar.findViewById(R.id.common_titlebar_left_icon)).getDrawable());
        ImageView share = titleBar.findViewById(R.id.common_titlebar_right_icon);
        assertNotNull(share.getDrawable());
        share.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNotNull(ScreenTests.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));
    }

    @Test
    public void timelineRowUnfoldsTheRestOfTheMilestones() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeLineThemeDetailActivity.class)
                .putExtra(TimeLineThemeDetailActivity.THEME_ID, "t3");
        TimeLineThemeDetailActivity activity = Robolectric.buildActivity(TimeLineThemeDetailActivity.class, intent).setup().get();
        // the row shows the first two milestones and folds the others
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "首支预告片发布") > 0);
        assertEquals(0, ScreenTests.findText(activity, "正式上映"));
        ExpandableLinearLayout row = find(activity.getWindow().getDecorView(), ExpandableLinearLayout.class);
        ((View) row.findViewById(R.id.iv_arrow).getParent()).performClick();
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "点映口碑出炉") > 0 && ScreenTests.findText(activity, "正式上映") > 0);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
