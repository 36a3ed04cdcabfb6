package com.tencent.litchi.found;

import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.themedetail.ThemeDetailActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import localserver.AppServer;
import localserver.StoreProbe;

/** Push frequency: a subscriber picks it from the theme detail's subscription section. */
@RunWith(RobolectricTestRunner.class)
public class PushFrequencyTest {

    @Test
    public void choosingRealTimePushIsRecordedAndShown() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        AtomicBoolean subscribed = new AtomicBoolean();
        CoreRouter.getInstance().registerListener(1049, (Message msg) -> subscribed.set(true));
        new SubscribeEngine().sendSubscribe("t2", 0);
        ScreenTests.waitFor(subscribed::get);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class)
                .putExtra(ThemeDetailActivity.THEME_ID, "t2");
        ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "每日早09:00、晚18:00") > 0);
        ViewGroup row = (ViewGroup) ScreenTests.textView(activity.getWindow().getDecorView(), "每日早09:00、晚18:00").getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ImageView && row.getChildAt(i).hasOnClickListeners()) {
                row.getChildAt(i).performClick();
            }
        }
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ScreenTests.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实时推送").performClick();
        ScreenTests.waitFor(() -> StoreProbe.remindFrequency(server, "t2") == 1);
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "实时推送") > 0);
    }
}
