/*
 * Single-method contract shared by ImageLoaderManager and GlideLoader; the manager forwards each
 * call to its loader.
 */
package com.tencent.nuclearcore.imageloader;

import android.widget.ImageView;

public interface ImageLoader {
    void load(Object loadObj, Object placeHolder, Object error, ImageLoadListener listener, ImageView imageView, int imageWidth, int imageHeight, String loadShape, ImageView.ScaleType scaleType);
}
