package com.tencent.litchi.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.me.mysubtheme.MySubThemeActivity;
import com.tencent.litchi.search.SearchActivity;
import com.tencent.litchi.themedetail.ThemeDetailActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import localserver.AppServer;
import localserver.StoreProbe;

/** The dialogs of a subscribed theme's card button: push frequency (theme detail) and reminders (my subscriptions). */
@RunWith(RobolectricTestRunner.class)
public class PushFrequencyTest {
    private AppServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = ScreenTests.server();
        ScreenTests.useServer(server);
        // the phone has its guid from the server: it names the guest user whose subscriptions these are
        ScreenTests.waitFor(() -> !TextUtils.isEmpty(DeviceUtil.getPhoneGuid()));
    }

    @Test
    public void choosingRealTimePushIsRecordedAndShown() throws Exception {
        subscribe("t2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class)
                .putExtra(ThemeDetailActivity.THEME_ID, "t2");
        ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "每日早09:00、晚18:00") > 0);
        chooseInCardDialog(ScreenTests.textView(activity.getWindow().getDecorView(), "每日早09:00、晚18:00"), "实时推送");
        ScreenTests.waitFor(() -> StoreProbe.remindFrequency(server, "t2") == 1);
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "实时推送") > 0);
    }

    @Test
    public void remindDialogOfASubscribedThemeTurnsItsRemindersOn() throws Exception {
        subscribe("t3");
        MySubThemeActivity page = Robolectric.buildActivity(MySubThemeActivity.class).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(page, "电影新片") > 0);
        chooseInCardDialog(ScreenTests.textView(page.getWindow().getDecorView(), "电影新片"), "开启提醒");
        ScreenTests.waitFor(() -> StoreProbe.reminded(server, "t3"));
    }

    @Test
    public void afterThreeRemindersOpenedOnSubscribingTheNextSubscriptionOpensThemItself() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.onSearchClick("足球");
        ScreenTests.waitFor(() -> ScreenTests.clickable(search.getWindow().getDecorView(), "订阅") != null);
        for (int i = 0; i < 3; i++) {
            tap(search, "订阅");
            ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ScreenTests.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开启").performClick();
            ScreenTests.waitFor(() -> StoreProbe.reminded(server, "t5"));
            tap(search, "已订阅");
            ScreenTests.waitFor(() -> !StoreProbe.reminded(server, "t5"));
        }
        tap(search, "订阅");
        ScreenTests.waitFor(() -> StoreProbe.reminded(server, "t5"));
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ScreenTests.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已开启提醒"));
    }

    /** Taps the card button showing exactly the text (past the cards' 500 ms click lock). */
    private static void tap(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScreenTests.clickable(activity.getWindow().getDecorView(), text).performClick();
    }

    private static void subscribe(String themeId) throws InterruptedException {
        AtomicBoolean subscribed = new AtomicBoolean();
        // the router holds listeners weakly: this one stays reachable until the answer
        MessageHandler listener = (Message msg) -> subscribed.set(true);
        CoreRouter.getInstance().registerListener(1049, listener);
        new SubscribeEngine().sendSubscribe(themeId, 0);
        ScreenTests.waitFor(subscribed::get);
        CoreRouter.getInstance().unregisterListener(1049, listener);
    }

    /** Taps the dialog button of the card row holding the view, waits for the dialog, taps the option. */
    private static void chooseInCardDialog(View inRow, String option) throws InterruptedException {
        ViewGroup row = (ViewGroup) inRow.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ImageView && row.getChildAt(i).hasOnClickListeners()) {
                row.getChildAt(i).performClick();
            }
        }
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ScreenTests.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option).performClick();
    }
}
