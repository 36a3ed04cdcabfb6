package com.tencent.litchi.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer.DyPhotoViewContainer;
import com.tencent.leaf.card.layout.view.customviews.DyVideoView;
import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.themedetail.ThemeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.AppServer;

/**
 * A topic card's pictures (seed topic p1) open in the photo viewer; a topic card's video cover (p2)
 * opens the viewer on its video and starts its play path. A tall screen shows all of the theme's cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TopicMediaTest {

    @Test
    public void aTopicsPictureTapOpensThePhotoViewer() throws Exception {
        ThemeDetailActivity theme = openTheme();
        DyPhotoViewContainer pics = media(theme, false);
        // a thumbnail is tappable once its picture has loaded
        ScreenTests.waitFor(() -> pics.getSubImgView(1).getTag(R.drawable.pic_default) != null);
        pics.getSubImgView(1).performClick();

        Intent next = shadowOf(theme).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getStringArrayExtra(String.valueOf(R.id.tag_img)).length);
        assertEquals(1, next.getIntExtra("index", -1));
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, next).setup().get();
        ScreenTests.waitFor(() -> {
            for (android.support.v4.app.Fragment f : viewer.getSupportFragmentManager().getFragments()) {
                if (f instanceof PhotoFragment && f.getView() != null && ((PhotoFragment) f).getPhotoView().getDrawable() != null) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aTopicsVideoCoverTapStartsItsPlayPath() throws Exception {
        ThemeDetailActivity theme = openTheme();
        DyPhotoViewContainer video = media(theme, true);
        ScreenTests.waitFor(() -> video.getSubImgView(0).getTag(R.drawable.pic_default) != null);
        video.findViewById(R.id.video_play_img).performClick();

        Intent next = shadowOf(theme).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(String.valueOf(R.id.video_support), false));
        assertEquals("p2", next.getStringExtra(String.valueOf(R.id.video_data_id)));
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, next).setup().get();
        // the video is asked for after the zoom-in (200 ms); on mobile data the user agrees to play
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ScreenTests.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn).performClick();
        ScreenTests.waitFor(() -> videoView(viewer) != null && videoView(viewer).viewDataModel != null);
        String base = "http://127.0.0.1:" + ScreenTests.server().getHttpPort();
        assertEquals(base + "/video/p2.mp4", videoView(viewer).viewDataModel.textColor);
    }

    private static ThemeDetailActivity openTheme() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class)
                .putExtra(ThemeDetailActivity.THEME_ID, "t1");
        return Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
    }

    /** The shown photo container of a card: the one with the play mark (video) or without. */
    private static DyPhotoViewContainer media(ThemeDetailActivity theme, boolean video) throws Exception {
        DyPhotoViewContainer[] found = new DyPhotoViewContainer[1];
        ScreenTests.waitFor(() -> (found[0] = find(theme.getWindow().getDecorView(), video)) != null);
        return found[0];
    }

    private static DyPhotoViewContainer find(View view, boolean video) {
        return (DyPhotoViewContainer) ScreenTests.first(view, v -> v instanceof DyPhotoViewContainer && v.isShown()
                && (v.findViewById(R.id.video_play_img).getVisibility() == View.VISIBLE) == video);
    }

    private static DyVideoView videoView(PhotoActivity viewer) {
        for (android.support.v4.app.Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoFragment && ((PhotoFragment) f).getVideoView() != null) {
                return ((PhotoFragment) f).getVideoView();
            }
        }
        return null;
    }
}
