package com.tencent.litchi.debug;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.widget.ListView;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.debug.component_a.MainActivity;
import com.tencent.litchi.debug.component_b.BannerActivity;
import com.tencent.litchi.debug.component_b.SubActivity;
import com.tencent.litchi.me.setting.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Debug screens: the banner page builds its pages with the card engine's banner; component A's
 * router call to component B shows B's answer; the red-dot tests show the server's count.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    @Before
    public void pointAppAtServer() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
    }

    @Test
    public void bannerDebugPageShowsItsPages() throws Exception {
        Activity activity = Robolectric.buildActivity(BannerActivity.class).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "Banner 1") > 0);
        assertTrue(ScreenTests.findText(activity, "Banner") >= 1);
    }

    @Test
    public void componentARouterCallShowsComponentBAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button).performClick();
        ScreenTests.waitFor(() -> ("MainActivity " + Process.myPid() + ":384").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void redDotTestsShowTheServerCount() throws Exception {
        TestActivity menu = Robolectric.buildActivity(TestActivity.class).setup().get();
        ListView rows = menu.findViewById(R.id.listView_test);
        rows.performItemClick(null, 2, 2);
        // the router holds the reply's listener weakly: a collection before the reply must not lose it
        System.gc();
        ScreenTests.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("红点数量："));

        ShadowToast.reset();
        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();
        ScreenTests.clickable(sub.getWindow().getDecorView(), "立知网络红点逻辑测试").performClick();
        System.gc();
        ScreenTests.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("红点数量："));
    }
}
