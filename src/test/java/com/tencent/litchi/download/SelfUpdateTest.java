package com.tencent.litchi.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.components.dialog.ProgressDialog;
import com.tencent.litchi.me.setting.aboutlitchi.AboutLitchiActivity;
import com.tencent.nuclearcore.common.ApnInfo;
import com.tencent.nuclearcore.common.NetworkUtils;
import com.tencent.nuclearcore.common.activity.BaseActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;
import com.tencent.nuclearcore.halleyservice.downloader.DownloadInfo;
import com.tencent.nuclearcore.halleyservice.downloader.DownloadTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Self-update: the update check goes to the server stand-in through the app's Net path; the newer
 * version it announces is cached and the home page is told (1052). About's update dialog downloads
 * the package through the app's downloader and, its MD5 matching, asks the system to install it;
 * Wi-Fi coming on downloads an announced update silently.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

    @Test
    public void updateCheckCachesANewerVersion() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        Robolectric.buildActivity(BaseActivity.class).setup();
        forgetUpdate();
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

    @Test
    public void updateFromAboutDownloadsThePackageAndStartsItsInstall() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        onWifi();
        forgetUpdate();
        AboutLitchiActivity about = Robolectric.buildActivity(AboutLitchiActivity.class).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.findText(about, "可更新至v9.9.9") > 0);

        ListView options = about.findViewById(R.id.listView_about_litchi);
        options.performItemClick(options.getChildAt(0), 0, 0);
        tap("开始下载");
        ScreenTests.waitFor(() -> ScreenTests.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开始安装") != null);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        tap("开始安装");

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        NetworkUtils.currentInfo = new ApnInfo(); // the next test detects its own network
    }

    @Test
    public void wifiComingOnDownloadsAnAnnouncedUpdate() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        Robolectric.buildActivity(BaseActivity.class).setup();
        forgetUpdate();
        new AppUpdateChecker().requestAppUpdate();
        ScreenTests.waitFor(AppUpdateCache.getInstance()::hasNewVersion);

        // the system's broadcast (the test runner delivers none to manifest receivers)
        new NetworkConnectChangedReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(
                WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ScreenTests.waitFor(AppUpdateCache.getInstance()::isApkDownloaded);
    }

    @Test
    public void aPausedDownloadIsStillFollowedWhenContinued() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        Robolectric.buildActivity(BaseActivity.class).setup();
        onWifi();
        forgetUpdate();
        new AppUpdateChecker().requestAppUpdate();
        ScreenTests.waitFor(AppUpdateCache.getInstance()::hasNewVersion);

        // Wi-Fi going off pauses the download; About's continue button resumes it
        SelfUpdateDownloader downloader = SelfUpdateDownloader.getInstance();
        DownloadInfo info = downloader.buildDownloadInfo();
        downloader.download(info, null);
        downloader.cancelDownload();
        downloader.resumeDownload();
        // progress, the end and the install are reported only for a download whose record is kept
        assertNotNull(DownloadTaskManager.getInstance().getInfo(info.getKey()));
        NetworkUtils.currentInfo = new ApnInfo();
    }

    @Test
    public void downloadSpeedReadsInKilobytesBelow921KilobytesASecond() {
        // what the downloader reports is bytes per second
        assertEquals("3KB/s", DeviceUtil.formatSpeed(3 * 1024));
        assertEquals("1.5MB/s", DeviceUtil.formatSpeed(1572864));
    }

    /** On Wi-Fi a download starts without asking about mobile data. */
    private static void onWifi() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkUtils.refreshApnInfo();
    }

    /** No update known and no package downloaded, as before the first check. */
    private static void forgetUpdate() {
        new File(AppUpdateCache.getInstance().getDownloadPath()).delete();
        AppUpdateCache.getInstance().reset();
    }

    private static void tap(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ScreenTests.textView(dialog.getWindow().getDecorView(), button).performClick();
    }
}
