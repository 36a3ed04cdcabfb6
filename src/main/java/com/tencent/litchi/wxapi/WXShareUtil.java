package com.tencent.litchi.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for messenger shares: the thumbnail bytes a share message carries, and whether the
 * share that is going out is to the friend circle.
 */
public class WXShareUtil {
    private static boolean shareToFriendCircle;

    /**
     * PNG bytes of the bitmap; the bitmap is recycled afterwards when asked to.
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    public static void setShareToFriendCircle(boolean toFriendCircle) {
        shareToFriendCircle = toFriendCircle;
    }
}
