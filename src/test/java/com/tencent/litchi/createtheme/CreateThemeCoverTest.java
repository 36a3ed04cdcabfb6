package com.tencent.litchi.createtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.jce.CrawlCondition;
import com.tencent.litchi.me.myinformation.CropActivity;
import com.tencent.nuclearcore.common.FileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import localserver.AppServer;
import localserver.StoreProbe;

/**
 * The cover of a new theme: a camera shot (through the file provider) or a picture of the phone's gallery (the
 * cover page's grid, after its camera cell) goes to the crop; the cropped picture is uploaded, and the saved
 * theme's icon is the uploaded picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateThemeCoverTest {
    static String picture;

    @Test
    public void coverFromCameraOrGalleryIsCroppedUploadedAndSaved() throws Exception {
        AppServer server = ScreenTests.server();
        ScreenTests.useServer(server);
        ScreenTests.signInLocalUser();
        ActivityController<CreateThemeAddActivity> addPage = Robolectric.buildActivity(CreateThemeAddActivity.class,
                new Intent().putExtra(CreateThemeAddActivity.KEY_THEME_NAME, "机器人封面")).setup();
        CreateThemeAddActivity add = addPage.get();
        addPage.newIntent(new Intent().putExtra(CreateThemeAddActivity.KEY_CONTENT_SOURCE_DATA,
                new CrawlCondition(1, "ai_weibo", null, "机器人", "", "", "")));
        // the phone's gallery holds one picture
        File file = new File(add.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        add.findViewById(R.id.create_theme_add_content_chose_pic).performClick();
        Intent toCover = shadowOf(add).getNextStartedActivity();
        CreateThemeCoverActivity cover = Robolectric.buildActivity(CreateThemeCoverActivity.class, toCover).setup().get();
        GridView grid = cover.findViewById(R.id.create_theme_cover_grid);
        ScreenTests.waitFor(() -> grid.getChildCount() == 2);
        // the camera cell: the shot is written where the capture intent asks, then goes to the crop
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        grid.getChildAt(0).findViewById(R.id.theme_cover_img).performClick();
        Intent capture = shadowOf(cover).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.tencent.litchi.fileprovider", shot.getAuthority());
        Files.write(new File(FileStorage.getStorageDir("litchi"), shot.getLastPathSegment()).toPath(), new byte[] {1, 2, 3});
        shadowOf(cover).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(CropActivity.class.getName(), shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
        // the gallery's picture
        grid.getChildAt(1).findViewById(R.id.theme_cover_img).performClick();
        Intent toCrop = shadowOf(cover).getNextStartedActivity();
        assertEquals(Uri.fromFile(file).toString(), toCrop.getStringExtra(MediaStore.EXTRA_OUTPUT));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        ScreenTests.waitFor(() -> crop.zoomImageView.getDrawable() != null);
        // a large square picture is read downsampled to the crop's bounds
        assertTrue(crop.zoomImageView.getDrawable().getIntrinsicWidth() < 1200);
        crop.findViewById(R.id.btn_crop_determine).performClick();
        ScreenTests.waitFor(crop::isFinishing);
        String uploaded = shadowOf(crop).getResultIntent().getStringExtra(CropActivity.KEY_URL);
        shadowOf(cover).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(add).receiveResult(toCover, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());

        add.findViewById(R.id.create_theme_add_submit).performClick();
        ScreenTests.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        String themeId = shadowOf(add).getNextStartedActivity().getStringExtra("themeId");
        assertTrue(uploaded, uploaded.contains("/upload/"));
        assertEquals(uploaded, StoreProbe.themeIcon(server, themeId));
    }

    /** The phone's media store: its pictures' paths. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            rows.addRow(new Object[] {picture});
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
