package com.tencent.litchi.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.category.CategoryManager;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.components.tabview.TabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * What HomeActivity's start fetches from the server stand-in: the day's hot spots on the home tab
 * and the discover tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void startHome() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void closeHome() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean foundTab(String name) {
        for (oneCate cate : CategoryManager.getInstance().getFoundTabs()) {
            if (name.equals(cate.cateName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeTabShowsTheDaysHotSpots() throws Exception {
        ScreenTests.waitFor(() -> ScreenTests.findText(home, "新模型刷新了多项评测记录") > 0);
    }

    @Test
    public void discoverShowsTheServersCategoryTabs() throws Exception {
        // 财经 is a server category, not one of the built-in tabs
        ScreenTests.waitFor(() -> foundTab("财经"));
        ((TabView) home.findViewById(R.id.tabView)).setCurrentTab(1);
        ScreenTests.waitFor(() -> home.findViewById(R.id.found_tabs) != null
                && ScreenTests.textView(home.findViewById(R.id.found_tabs), "财经") != null);
    }
}
