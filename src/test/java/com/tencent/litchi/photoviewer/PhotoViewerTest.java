package com.tencent.litchi.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import localserver.AppServer;

/**
 * A topic's picture opened in the viewer (the intent its photo container builds) is shown in the
 * zoom view; "保存到手机" writes it under Pictures and asks the media scanner to index it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    @Test
    public void pictureIsShownAndSaved() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = "http://127.0.0.1:" + server.getHttpPort() + "/img/p1.png";
        Intent intent = photoIntent(url, url);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> photoFragment(viewer) != null
                && photoFragment(viewer).getPhotoView().getDrawable() != null);
        // Without zoom info no enter animation plays: the original loads and its progress mark goes.
        ScreenTests.waitFor(() -> photoFragment(viewer).getView().findViewById(R.id.progress).getVisibility() == View.GONE);

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ScreenTests.textView(viewer.getWindow().getDecorView(), "保存到手机").performClick();
        ScreenTests.waitFor(() -> pictures.list() != null && pictures.list().length > 0);
        assertTrue(pictures.list()[0].startsWith("litchi"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertNotNull(scan.getData());
    }

    @Test
    public void theOriginalIsShownWhenTheThumbnailFails() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        String base = "http://127.0.0.1:" + server.getHttpPort();
        Intent intent = photoIntent(base + "/missing.png", base + "/img/p1.png");
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> photoFragment(viewer) != null
                && photoFragment(viewer).getPhotoView().getDrawable() != null);
    }

    /** The intent a topic's photo container builds for one picture opened by a tap. */
    static Intent photoIntent(String thumbnail, String original) {
        ArrayList<Rect> bounds = new ArrayList<>();
        bounds.add(new Rect(0, 100, 300, 400));
        return new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra(String.valueOf(R.id.tag_img), new String[] {thumbnail})
                .putExtra(String.valueOf(R.id.tag_imgorigin), new String[] {original})
                .putExtra(String.valueOf(R.id.tag_img_type), new String[] {"normal"})
                .putExtra("index", 0).putExtra("bounds", bounds).putExtra("isOnClick", true);
    }

    private static PhotoFragment photoFragment(PhotoActivity viewer) {
        for (android.support.v4.app.Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoFragment && f.getView() != null) {
                return (PhotoFragment) f;
            }
        }
        return null;
    }
}
