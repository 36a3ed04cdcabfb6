package com.tencent.litchi.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.httpproxy.api.DownloadFacadeEnum;
import com.tencent.leaf.card.layout.view.customviews.DyVideoView;
import com.tencent.leaf.card.layout.view.customviews.video.VideoNormalCtrlView;
import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.AppServer;

/**
 * A topic's video whose link must be pulled: the viewer swaps the topic id for the server's video
 * link and, on mobile data after the user's consent, plays that link, which ends at the player
 * SDK's licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLinkTest {
    @Test
    public void videoLinkIsSwappedAndPlayed() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        String base = "http://127.0.0.1:" + server.getHttpPort();
        Intent intent = PhotoViewerTest.photoIntent(base + "/img/p2.png", base + "/img/p2.png")
                .putExtra(String.valueOf(R.id.video_support), true).putExtra(String.valueOf(R.id.video_need_pull), true)
                .putExtra(String.valueOf(R.id.tag_video_url), base + "/article/p2").putExtra(String.valueOf(R.id.divAction), base + "/article/p2")
                .putExtra(String.valueOf(R.id.video_data_id), "p2").putExtra(String.valueOf(R.id.video_theme_id), "t1");
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // the request waits for the zoom-in (200 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the router holds the reply's listener weakly: a collection before the reply must not lose it
        System.gc();
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the mobile-data prompt: "继续播放"
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn).performClick();
        ScreenTests.waitFor(() -> video(viewer) != null && video(viewer).videoItemView != null);
        assertEquals(base + "/video/p2.mp4", video(viewer).viewDataModel.textColor);
        // the player SDK stays unauthorised: playing ends at its licence check, and the view shows its error
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        VideoNormalCtrlView ctrl = (VideoNormalCtrlView) video(viewer).videoItemView.getCtrlView();
        assertEquals(DownloadFacadeEnum.DRM_ERR_NoLicense, ctrl.errorCode);
        assertEquals(View.VISIBLE, ctrl.errorRefreshView.getVisibility());
    }

    private static DyVideoView video(PhotoActivity viewer) {
        for (android.support.v4.app.Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoFragment && ((PhotoFragment) f).getVideoView() != null) {
                return ((PhotoFragment) f).getVideoView();
            }
        }
        return null;
    }
}
