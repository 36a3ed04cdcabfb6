package com.tencent.litchi.download;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.tencent.litchi.LocalAppServer;
import com.tencent.litchi.common.jce.AppUpdateInfo;
import com.tencent.litchi.common.jce.GetAppUpdateResponse;
import com.tencent.litchi.common.jce.LZGetAppUpdateRequest;
import com.tencent.litchi.common.jce.LZGetAppUpdateResponse;
import com.tencent.litchi.common.jce.PicInfo;
import com.tencent.litchi.common.jce.RatingInfo;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.common.activity.BaseActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Self-update: the update check goes to the server through the app's Net path; a newer version
 * in the answer is cached (forced when the server says so) and the home page is told (1052).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelfUpdateTest {
    private LocalAppServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void updateCheckCachesANewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = LocalAppServer.start(app);
        AppUpdateInfo info = new AppUpdateInfo();
        info.versionCode = 999;
        info.versionName = "9.9.9";
        info.apkUrl = "http://127.0.0.1:1/litchi.apk";
        info.iconUrl = new PicInfo();
        info.rating = new RatingInfo();
        GetAppUpdateResponse inner = new GetAppUpdateResponse();
        inner.appUpdateInfoList = new ArrayList<>();
        inner.appUpdateInfoList.add(info);
        server.reply(new LZGetAppUpdateResponse(0, JceCodec.encodeStruct(inner), true));
        Robolectric.buildActivity(BaseActivity.class).setup();
        final AtomicBoolean told = new AtomicBoolean();
        CoreRouter.getInstance().registerListener(1052, new MessageHandler() {
            @Override
            public void handleEvent(Message msg) {
                told.set(true);
            }
        });

        new AppUpdateChecker().requestAppUpdate();

        for (int i = 0; i < 400 && !told.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(told.get());
        assertNotNull(server.lastReceived(LZGetAppUpdateRequest.class));
        assertTrue(AppUpdateCache.getInstance().hasNewVersion());
        assertTrue(AppUpdateCache.getInstance().isForce());
    }
}
