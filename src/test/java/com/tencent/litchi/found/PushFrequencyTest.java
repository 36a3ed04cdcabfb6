package com.tencent.litchi.found;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.me.mysubtheme.MySubThemeActivity;
import com.tencent.litchi.themedetail.ThemeDetailActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    private static void subscribe(String themeId) throws InterruptedException {
        AtomicBoolean subscribed = new AtomicBoolean();
        CoreRouter.getInstance().registerListener(1049, (Message msg) -> subscribed.set(true));
        new SubscribeEngine().sendSubscribe(themeId, 0);
        ScreenTests.waitFor(subscribed::get);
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
