package com.tencent.litchi.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.clustercontent.GetClusterActivity;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.commentdetail.VariousCommentsActivity;
import com.tencent.litchi.components.hotspotflow.HeaderHotspot;
import com.tencent.litchi.components.hotspotflow.HotspotGroup;
import com.tencent.litchi.components.hotspotflow.HotspotRankingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Screens the served cards open, against the server stand-in: a cluster topic's card opens its
 * contents, a card's share opens the share sheet, the home hot-spot row's header opens the day's
 * ranking (all from HomeActivity), and the comment page's hot-comments row opens them all.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardScreensTest {
    private ActivityController<HomeActivity> controller;

    @Before
    public void pointAppAtServer() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
    }

    @After
    public void closeHome() {
        // a tapped card model takes taps again after 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity home() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ScreenTests.waitFor(() -> ScreenTests.findText(home, "早盘科技股走强") > 0);
        return home;
    }

    /** The view the user taps for a shown text: the text itself or the card around it. */
    private static View tapTarget(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return type.cast(ScreenTests.first(view, v -> type.isInstance(v) && v.isShown()));
    }

    /** A shown card text, not one of the hot-spot flow's chips (which name the day's topics), or null. */
    static TextView cardText(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && !(view instanceof HotspotGroup) && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = cardText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the home list from its top down to the card showing the text; null if none does. */
    static TextView card(HomeActivity home, String text) {
        RecyclerView list = find(home.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; (i == 0 || cardText(list, text) == null) && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return cardText(list, text);
    }

    @Test
    public void aClusterTopicsCardOpensItsContents() throws Exception {
        HomeActivity home = home();
        tapTarget(card(home, "早盘科技股走强")).performClick();
        Intent intent = started(GetClusterActivity.class);
        GetClusterActivity cluster = Robolectric.buildActivity(GetClusterActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(cluster, "芯片板块开盘领涨") > 0);
    }

    @Test
    public void aCardsShareOpensTheShareSheet() throws Exception {
        HomeActivity home = home();
        Dialog before = ShadowDialog.getLatestDialog();
        ScreenTests.clickable(home.getWindow().getDecorView(), "分享").performClick();
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ScreenTests.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友") != null);
    }

    @Test
    public void theHotSpotRowsHeaderOpensTheDaysRanking() throws Exception {
        HomeActivity home = home();
        ScreenTests.waitFor(() -> find(home.getWindow().getDecorView(), HeaderHotspot.class) != null);
        find(home.getWindow().getDecorView(), HeaderHotspot.class).performClick();
        Intent intent = started(HotspotRankingActivity.class);
        HotspotRankingActivity ranking = Robolectric.buildActivity(HotspotRankingActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(ranking, "周末票房冠军出炉") > 0);
    }

    @Test
    public void theHotCommentsRowOpensTheTopicsHotComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra(CommentDetailActivity.TOPIC_ID, "p1").putExtra(CommentDetailActivity.THEME_ID, "t1");
        CommentDetailActivity comments = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(comments, "热门评论") > 0);
        tapTarget(ScreenTests.textView(comments.getWindow().getDecorView(), "热门评论")).performClick();
        Intent hot = started(VariousCommentsActivity.class);
        assertEquals("p1", hot.getStringExtra(VariousCommentsActivity.CONTENT_ID_KEY));
        VariousCommentsActivity page = Robolectric.buildActivity(VariousCommentsActivity.class, hot).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(page, "进步太快了") > 0);
    }
}
