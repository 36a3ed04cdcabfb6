package com.tencent.litchi.specialpermission;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;

import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.component.floatwindow.FloatingWindowManager;
import com.tencent.permissionlibrary.GuideFloatView;
import com.tencent.permissionlibrary.PermissionCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The special-permission settings page after HomeActivity's start has fetched the server's
 * permission conf and solutions (a fresh install: the solutions' version is stored app-wide), and
 * the guide a permission's solution shows over the settings page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialPermissionConfTest {

    @Test
    public void pageListsThePermissionsThisPhoneCanOpenAndOpeningOneShowsItsGuideSteps() throws Exception {
        // this phone has the notification settings page the server's solution (type 3) opens
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.AppNotification");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(settings, new IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        ScreenTests.useServer(ScreenTests.server());
        Robolectric.buildActivity(HomeActivity.class).setup();

        ScreenTests.waitFor(() -> PermissionCacheManager.getInstance().loadConf() != null
                && PermissionCacheManager.getInstance().loadConf().confList.size() == 2
                && PermissionCacheManager.getInstance().loadSolution() != null);
        SpecialPermissionConfActivity page = Robolectric.buildActivity(SpecialPermissionConfActivity.class).setup().get();
        assertNotNull(ScreenTests.textView(page.findViewById(R.id.special_permission_layout), "接收订阅更新的提醒"));

        // notifications are off, so the row's open button asks for them and the guide shows
        View row = (View) ScreenTests.textView(page.findViewById(R.id.special_permission_layout), "接收订阅更新的提醒").getParent();
        row.findViewById(R.id.permission_open_btn).performClick();
        View guide = FloatingWindowManager.getInstance().getView(GuideFloatView.class, FloatingWindowManager.Scene.PERMISSION_GUIDE);
        assertNotNull(guide);
        assertNotNull(ScreenTests.textView(guide, "请找到【通知】选项"));
    }
}
