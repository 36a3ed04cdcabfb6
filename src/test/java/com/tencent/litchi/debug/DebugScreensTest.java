package com.tencent.litchi.debug;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.debug.component_b.BannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Debug screens: the banner page builds its pages with the card engine's banner.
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
}
