package com.tencent.litchi.download;

import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.tencent.litchi.ScreenTests;
import com.tencent.nuclearcore.common.activity.BaseActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Self-update: the update check goes to the server stand-in through the app's Net path; the newer
 * version it announces is cached and the home page is told (1052).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

    @Test
    public void updateCheckCachesANewerVersion() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        Robolectric.buildActivity(BaseActivity.class).setup();
        final AtomicBoolean told = new AtomicBoolean();
        // the router holds listeners weakly: this one stays reachable until the end
        MessageHandler listener = new MessageHandler() {
            @Override
            public void handleEvent(Message msg) {
                told.set(true);
            }
        };
        CoreRouter.getInstance().registerListener(1052, listener);

        new AppUpdateChecker().requestAppUpdate();
        ScreenTests.waitFor(told::get);
        assertTrue(AppUpdateCache.getInstance().hasNewVersion());
        CoreRouter.getInstance().unregisterListener(1052, listener);
    }
}
