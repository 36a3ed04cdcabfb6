package com.tencent.sharpP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharpPResourceDecoderTest {
    @Test
    public void ordinaryImageFallsBackToDownsampler() throws Exception {
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);

        LruArrayPool arrayPool = new LruArrayPool();
        Downsampler downsampler = new Downsampler(
                Collections.<ImageHeaderParser>singletonList(new DefaultImageHeaderParser()),
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics(),
                new BitmapPoolAdapter(), arrayPool);
        Resource<Bitmap> decoded = new SharpPResourceDecoder(downsampler, arrayPool)
                .decode(new ByteArrayInputStream(png.toByteArray()), 40, 30, new Options());

        assertNotNull(decoded);
        assertEquals(40, decoded.get().getWidth());
        assertEquals(30, decoded.get().getHeight());
    }
}
