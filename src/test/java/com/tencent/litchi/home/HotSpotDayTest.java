package com.tencent.litchi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The home tab's hot spots, started from HomeActivity against the server stand-in: a day picked in
 * the date bar's picker replaces today's rows; a category's expand row shows its folded topics.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSpotDayTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void startHome() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        ScreenTests.waitFor(() -> ScreenTests.findText(home, "新模型刷新了多项评测记录") > 0);
    }

    @After
    public void closeHome() {
        // a tapped card model (shared by every date bar) takes taps again after 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view the user taps for a shown text: the text itself or the card around it. */
    private static View tapTarget(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A text view holding the text, shown or not (the date bar is kept laid out while hidden). */
    private static TextView anyTextView(View view, String text) {
        return (TextView) ScreenTests.first(view, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())));
    }

    /** Opens the picker from the date bar (layout 9011, titled with the shown day) and picks a day. */
    private void pickDay(int daysAgo) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        tapTarget(anyTextView(home.getWindow().getDecorView(), DateUtils.formatTime(System.currentTimeMillis(), "MM月dd日"))).performClick();
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        String day = DateUtils.formatTime(System.currentTimeMillis() - daysAgo * 86400000L, "MM月dd日");
        ScreenTests.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), day).performClick();
    }

    @Test
    public void aPickedDayShowsItsHotSpots() throws Exception {
        pickDay(1);
        ScreenTests.waitFor(() -> ScreenTests.findText(home, "芯片厂商发布新的推理芯片") > 0);
        assertEquals(0, ScreenTests.findText(home, "新模型刷新了多项评测记录"));
    }

    @Test
    public void aPickedDayWithoutHotSpotsShowsTheEmptyPageUnderItsDateBar() throws Exception {
        pickDay(4);
        // the date bar stays, titled with the picked day, to pick another
        String day = DateUtils.formatTime(System.currentTimeMillis() - 4 * 86400000L, "MM月dd日");
        ScreenTests.waitFor(() -> ScreenTests.findText(home, "暂无内容") > 0 && ScreenTests.findText(home, day) > 0);
        assertEquals(0, ScreenTests.findText(home, "新模型刷新了多项评测记录"));
    }

    @Test
    public void expandingACategoryShowsItsFoldedTopics() throws Exception {
        // (cards below the hot-spot flow, whose chips name every topic of the day)
        assertNull(HomeCardScreensTest.card(home, "折叠屏新机上手"));
        tapTarget(HomeCardScreensTest.card(home, "展开科技")).performClick();
        // the row under the category's top topic is now its next folded topic
        ScreenTests.waitFor(() -> HomeCardScreensTest.card(home, "折叠屏新机上手") != null);
    }
}
