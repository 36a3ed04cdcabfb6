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
        CoreRouter.getInstance().registerListener(1052, new MessageHandler() {
            @Override
            public void handleEvent(Message msg) {
                told.set(true);
            }
        });

        // A check sent while the client is still moving from the manifest's address to this
        // server can go unanswered; the user's next check is sent again.
        for (int tries = 1; !told.get(); tries++) {
            new AppUpdateChecker().requestAppUpdate();
            try {
                ScreenTests.waitFor(told::get);
            } catch (AssertionError e) {
                if (tries == 3) {
                    throw e;
                }
            }
        }
        assertTrue(AppUpdateCache.getInstance().hasNewVersion());
    }
}
