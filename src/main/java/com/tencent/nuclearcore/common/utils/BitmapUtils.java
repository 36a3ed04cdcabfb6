/*
 * Static bitmap helpers built on Android graphics. One helper scales a bitmap so its shorter side
 * equals a target size and draws it over a solid background; a null source falls back to the
 * launcher icon. The other renders any Drawable into a new bitmap sized from its intrinsic
 * dimensions. Both allocate a fresh output bitmap and return it.
 */
package com.tencent.nuclearcore.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.R;

import java.util.HashMap;

/**
 * Bitmap工具类
 */
public class BitmapUtils {
    public static HashMap<Integer, Bitmap> cache = new HashMap<>();

    public static Bitmap scaleWithBackground(Bitmap src, int max) {
        int width;
        int height;

        if (src != null) {
            width = src.getWidth();
            height = src.getHeight();

            // The shorter side becomes max and the longer side keeps the aspect ratio; for 200x100
            // with max 50, width = 50*200/100 = 100 and height = 50. Multiplying before dividing
            // keeps integer precision.
            if (width > height) {
                width = max * width / height;
                height = max;
            } else {
                height = max * height / width;
                width = max;
            }

            src = Bitmap.createScaledBitmap(src, width, height, true);
        } else {
            // With no source the launcher icon is decoded and used at its own size, without the
            // scaling step.
            src = BitmapFactory.decodeResource(
                    AppContext.getContext().getResources(),
                    R.drawable.ic_launcher);

        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The output matches the scaled source size, and it is ARGB_8888 so the drawn pixels keep
        // full colour depth.
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The canvas is filled with this opaque colour before the source is drawn, so transparent
        // areas of the source show that colour instead of staying transparent.
        canvas.drawColor(0xFFECECEC);
        canvas.drawBitmap(src, new Matrix(), paint);

        return output;
    }

    /**
     * Drawable 转成 Bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // Drawables without intrinsic size (e.g. colours or shapes) report -1; draw them as 1x1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap.Config config;
        // From Android O the bitmap is always ARGB_8888. Older versions use RGB_565 only for
        // drawables that report themselves opaque, which halves memory but drops alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds a drawable may draw at zero size, so it is stretched to cover the whole
        // bitmap first.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

}
