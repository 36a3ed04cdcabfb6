package com.tencent.litchi.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.components.normalerror.NormalErrorPage;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import localserver.AppServer;

/**
 * With no answer from the server (nothing listens at its address), a search ends in the page's
 * failure view instead of waiting forever.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNoAnswerTest {

    @Test
    public void searchWithoutAnAnswerShowsTheFailureView() throws Exception {
        AppServer gone = new AppServer(0, 0);
        gone.close();
        ScreenTests.useServer(gone);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.onSearchClick("科技");
        ScreenTests.waitFor(() -> activity.findViewById(R.id.error_page) != null
                || activity.findViewById(R.id.tv_content_fail_reload) != null);
    }

    @Test
    public void wifiComingBackRetriesOnlyTheErrorPagesStillOnScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        NormalErrorPage page = new NormalErrorPage(screen);
        screen.setContentView(page);
        AtomicInteger retries = new AtomicInteger();
        page.setRefreshListener(retries::incrementAndGet);
        wifiBack();
        assertEquals(1, retries.get());

        ((ViewGroup) page.getParent()).removeView(page);
        wifiBack();
        assertEquals(1, retries.get());
    }

    /** The retry event that Wi-Fi coming on sends (NetworkConnectChangedReceiver). */
    private static void wifiBack() {
        Message m = MessageDispatcher.getInstance().obtainMessage();
        m.what = 1060;
        MessageDispatcher.getInstance().send(m);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
