/*
 * Process-wide facade that forwards every load to the ImageLoader set with setLoader and exposes
 * the enabled flag that GlideLoader.loadUrl checks before requesting SharpP.
 */
package com.tencent.nuclearcore.imageloader;

import android.widget.ImageView;

public class ImageLoaderManager implements ImageLoader {
    private ImageLoadListener listener = null;
    private static volatile ImageLoaderManager instance;
    private ImageLoader loader;
    /**
     * Starts true; while it is true, non-empty url loads send the image/sharpp Accept header.
     */
    private boolean enabled = true;

    private ImageLoaderManager() {
        if (instance != null) {
            throw new RuntimeException("ImageLoaderManager is singleton");
        }
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public void setLoader(ImageLoader imageLoader) {
        this.loader = imageLoader;
    }

    @Override
    public void load(Object loadObj, Object placeHolder, Object error, ImageLoadListener listener, ImageView imageView, int imageWidth, int imageHeight, String loadShape, ImageView.ScaleType scaleType) {
        // loader must be set before the first call, which ImageLoaderCourier's constructor does;
        // otherwise this call dereferences null.
        loader.load(loadObj, placeHolder, error, listener, imageView, imageWidth, imageHeight, loadShape, scaleType);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
