package com.tencent.litchi.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.category.CategoryManager;
import com.tencent.litchi.common.jce.GetPermissionSolutionResponse;
import com.tencent.litchi.common.jce.PermissionSolution;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.components.tabview.TabView;
import com.tencent.litchi.specialpermission.SpecialPermissionConfActivity;
import com.tencent.permissionlibrary.PermissionCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * What HomeActivity's start fetches from the server stand-in: the day's hot spots on the home tab,
 * the discover tabs, and the special-permission conf the settings page lists.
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

    @Test
    public void specialPermissionPageListsTheServersConf() throws Exception {
        // this phone has a usage-access settings page and a solution for it (type 1)
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.UsageAccess");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(settings, new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        PermissionSolution solution = new PermissionSolution();
        solution.types = 1;
        solution.action = Settings.ACTION_USAGE_ACCESS_SETTINGS;
        ArrayList<PermissionSolution> list = new ArrayList<>();
        list.add(solution);
        PermissionCacheManager.getInstance().saveSolution(new GetPermissionSolutionResponse(0, list, 1, 0));

        ScreenTests.waitFor(() -> PermissionCacheManager.getInstance().loadConf() != null
                && PermissionCacheManager.getInstance().loadConf().confList.size() == 2);
        SpecialPermissionConfActivity page = Robolectric.buildActivity(SpecialPermissionConfActivity.class).setup().get();
        assertNotNull(ScreenTests.textView(page.findViewById(R.id.special_permission_layout), "接收订阅更新的提醒"));
    }
}
