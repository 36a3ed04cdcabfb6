package com.tencent.permissionlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tencent.litchi.common.jce.GetPermissionSolutionResponse;
import com.tencent.litchi.common.jce.PermissionSolution;
import com.tencent.litchi.component.floatwindow.FloatingWindowManager;
import com.tencent.nuclearcore.common.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpecialPermissionManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
    }

    /** The cache writes off the main thread, as the app's engines do. */
    private static void offMainThread(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    private static PermissionRequest recorder(final StringBuilder log) {
        return new PermissionRequest(3) {
            @Override
            public void onGranted() {
                log.append("granted;");
            }

            @Override
            public void onDenied() {
                log.append("denied;");
            }

            @Override
            public void onCancel() {
                log.append("cancel;");
            }
        };
    }

    /** Caches a notification solution with these guide steps and has the manager load it. */
    private void useSolution(int guideTemplate, String... steps) throws Exception {
        final PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
        solution.guideTemplate = guideTemplate;
        solution.guideText = new ArrayList<String>(Arrays.asList(steps));
        final ArrayList<PermissionSolution> list = new ArrayList<PermissionSolution>();
        list.add(solution);
        offMainThread(new Runnable() {
            @Override
            public void run() {
                PermissionCacheManager.getInstance().saveSolution(new GetPermissionSolutionResponse(0, list, 1, 0));
            }
        });
        SpecialPermissionManager.getInstance().loadSolutions(app);
    }

    @Test
    public void notificationRequestOpensSettingsAndSettlesOnReturn() throws Exception {
        ShadowBuild.setManufacturer("OPPO"); // without the overlay permission: the guide activity
        useSolution(0, "step one");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        Activity page = Robolectric.buildActivity(Activity.class).create().start().get();
        SpecialPermissionManager manager = SpecialPermissionManager.getInstance();
        assertEquals(SpecialPermissionManager.PermissionState.DENIED, manager.getPermissionState(page, 3));

        StringBuilder log = new StringBuilder();
        manager.requestPermission(page, recorder(log));
        Intent guideIntent = shadowOf(page).getNextStartedActivity(); // the latest first
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class, guideIntent).create().get();
        assertEquals("step one", ((TextView) guide.findViewById(ResourceIds.ViewIds.guide_step1_text)).getText().toString());
        manager.onStart(page); // back without switching it on
        assertEquals("denied;", log.toString());

        manager.requestPermission(page, recorder(log));
        shadowOf(nm).setNotificationsEnabled(true);
        manager.onStart(page);
        manager.onStart(page); // settled once only
        assertEquals("denied;granted;", log.toString());
    }

    @Test
    public void floatingGuideIsShownOverTheSettingsPageAndRemovedOnReturn() throws Exception {
        useSolution(1, "step one", "step two");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity page = Robolectric.buildActivity(Activity.class).create().start().get();
        SpecialPermissionManager manager = SpecialPermissionManager.getInstance();
        StringBuilder log = new StringBuilder();
        manager.requestPermission(page, recorder(log));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(page).getNextStartedActivity()); // no guide activity
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> shown = wm.getViews();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof GuideFloatView);
        assertEquals("step two", ((TextView) shown.get(0).findViewById(ResourceIds.ViewIds.guide_step2_text)).getText().toString());
        manager.onStart(page); // back from the settings page
        assertEquals("denied;", log.toString());
        assertTrue(wm.getViews().isEmpty());
        assertEquals(null, FloatingWindowManager.getInstance().getView(GuideFloatView.class, FloatingWindowManager.Scene.PERMISSION_GUIDE));
    }
}
