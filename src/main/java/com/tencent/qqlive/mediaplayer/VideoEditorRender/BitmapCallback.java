/*
 * Callback interface that receives one Bitmap through its onBitmap method.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
