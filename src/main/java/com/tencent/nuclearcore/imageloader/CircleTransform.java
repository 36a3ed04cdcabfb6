/*
 * Glide bitmap transformation that crops the centre square of an image and paints it as a circle.
 * transform hands the work to circleCrop, and the fixed key bytes, equals and hashCode make every
 * instance count as the same transformation for Glide's memory and disk cache keys.
 */
package com.tencent.nuclearcore.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆形变化
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * Written by updateDiskCacheKey and encoded with the inherited CHARSET; the string is fixed,
     * so every instance yields the same disk cache key.
     */
    private static final byte[] ID_BYTES = ("com.tencent.nuclearcore.imageloader.GlideCircleTransform").getBytes(CHARSET);

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // The square side is the shorter edge, and the offsets centre it: a 200x100 source gives
        // size 100, x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Reuses a pooled ARGB_8888 bitmap of the square size when one is available, otherwise
        // allocates one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The radius is half the side, so the circle touches all four edges, and the shader maps
        // the square onto it pixel for pixel.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not read; the result is sized by the source's shorter edge.
        return circleCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object obj) {
        // Any CircleTransform equals any other, which matches the constant hashCode and disk key.
        return obj instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ("com.tencent.nuclearcore.imageloader.GlideCircleTransform").hashCode();
    }
}
