/*
 * Pair of callbacks for a load's outcome; it is Serializable so it can travel in a Bundle extra.
 */
package com.tencent.nuclearcore.imageloader;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 图片加载结果监听
 */
public interface ImageLoadListener extends Serializable {
    void onLoadSuccess(Drawable drawable);
    void onLoadFailed(Exception e);
}
