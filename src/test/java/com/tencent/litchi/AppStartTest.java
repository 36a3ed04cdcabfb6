package com.tencent.litchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.tencent.litchi.active.ActiveActivity;
import com.tencent.litchi.components.tabview.TabView;
import com.tencent.litchi.found.FoundFragment;
import com.tencent.litchi.home.HomeFragment;
import com.tencent.litchi.me.MeFragment;
import com.tencent.litchi.common.link.LinkProxyActivity;
import com.tencent.litchi.me.setting.aboutlitchi.AboutLitchiActivity;
import com.tencent.litchi.themedetail.ThemeDetailActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as Android runs it (CApplication from the manifest, the launcher activity),
 * against the app-server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        LocalStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        LocalStart.stopServer();
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void pointAppAtServer() throws Exception {
        LocalStart.pointAppAtServer();
    }

    /** Pages close at the end, so none stays registered for the app's events in later tests. */
    @After
    public void closePages() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static void waitForServer(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startReachesTheInviteCodeGate() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActiveActivity.class.getName(), launch.getComponent().getClassName());

        Activity gate = start(ActiveActivity.class, launch);
        assertFalse(gate.isFinishing());
        assertNotNull(gate.findViewById(R.id.edittext_active));
        assertFalse(gate.findViewById(R.id.tv_next_active).isEnabled());
    }

    @Test
    public void refusedCodesLeaveTheGateClosed() throws Exception {
        ActiveActivity gate = start(ActiveActivity.class, null);
        // The silent check sent once the router is up comes back refused: the gate stays, with no
        // message.
        LocalStart.daemonConnected();
        ScreenTests.waitFor(LocalStart::checkAnswered);
        waitForServer(500);
        assertFalse(gate.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Typed as a user types: the field's own text grows to six characters.
        EditText code = gate.findViewById(R.id.edittext_active);
        code.getText().append("abcdef");
        View next = gate.findViewById(R.id.tv_next_active);
        assertTrue(next.isEnabled());
        next.performClick();
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您输入的邀请码有误或已被使用,请检查后重新输入"));

        assertFalse(gate.getSharedPreferences("ACTIVECODE", 0).getBoolean("isActive", false));
        assertFalse(gate.isFinishing());
        Intent started = shadowOf(gate).getNextStartedActivity();
        assertTrue(started == null || !SplashActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void deepLinkReachesItsScreen() throws Exception {
        // The app is open on one of its pages when the link comes in.
        start(AboutLitchiActivity.class, null);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("tencentlizhi://com.tencent.litchi/jump?action=JumpToDetailsPage&themeId=t1"));
        assertEquals(LinkProxyActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        LinkProxyActivity proxy = start(LinkProxyActivity.class, link);
        assertTrue(proxy.isFinishing());

        Intent opened = shadowOf(proxy).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), opened.getComponent().getClassName());
        ThemeDetailActivity page = start(ThemeDetailActivity.class, opened);
        ScreenTests.waitFor(() -> ScreenTests.findText(page, "人工智能") > 0);
    }

    @Test
    public void aLinkWithNothingToForwardOpensHome() {
        LinkProxyActivity proxy = start(LinkProxyActivity.class, null);
        assertTrue(proxy.isFinishing());
        Intent opened = shadowOf(proxy).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void homeOpensItsTabs() {
        HomeActivity home = start(HomeActivity.class, null);
        TabView tabs = home.findViewById(R.id.tabView);
        assertTrue(shows(tabs, "首页"));
        assertTrue(shows(tabs, "发现"));
        assertTrue(shows(tabs, "我的"));
        assertVisibleFragment(home, HomeFragment.class);

        clickTab(tabs, "发现");
        shadowOf(Looper.getMainLooper()).idle();
        assertVisibleFragment(home, FoundFragment.class);
        clickTab(tabs, "我的");
        shadowOf(Looper.getMainLooper()).idle();
        assertVisibleFragment(home, MeFragment.class);
    }

    private static void clickTab(View view, String title) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.hasOnClickListeners() && shows(child, title)) {
                    child.performClick();
                    return;
                }
                clickTab(child, title);
            }
        }
    }

    private static void assertVisibleFragment(HomeActivity home, Class<? extends Fragment> type) {
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                assertTrue("only one page shows", shown == null);
                shown = fragment;
            }
        }
        assertTrue(type.isInstance(shown));
    }
}
