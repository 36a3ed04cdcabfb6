package com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.leaf.R;
import com.tencent.leaf.card.layout.model.DyPhotoModel;
import com.tencent.nuclearcore.common.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A tap on a card's thumbnail opens the app's photo viewer, found by name, with the pictures under
 * extras keyed by the id the viewer reads them with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DyPhotoViewContainerTest {

    @Test
    public void thumbnailTapOpensTheAppPhotoViewerWithIdKeyedExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.setContext(activity.getApplicationContext());
        DyPhotoViewContainer container = new DyPhotoViewContainer(activity, new DyPhotoModel());
        container.setOuterActivity(activity);
        // what DyPhotoModel puts on the grid when it binds the card's pictures
        RelativeLayout grid = container.getPhotoGrid();
        grid.setTag(R.id.tag_img, new ArrayList<>(Arrays.asList("http://127.0.0.1/a_s.jpg", "http://127.0.0.1/b_s.jpg")));
        grid.setTag(R.id.tag_imgorigin, new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg")));
        ImageView second = container.getSubImgView(1);
        second.setTag(R.drawable.pic_default, 1); // set once its picture has loaded

        second.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.litchi.photoviewer.PhotoActivity", next.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://127.0.0.1/a_s.jpg", "http://127.0.0.1/b_s.jpg"},
                next.getStringArrayExtra(String.valueOf(com.tencent.litchi.R.id.tag_img)));
        assertArrayEquals(new String[]{"http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"},
                next.getStringArrayExtra(String.valueOf(com.tencent.litchi.R.id.tag_imgorigin)));
        assertEquals(1, next.getIntExtra("index", -1));
    }
}
