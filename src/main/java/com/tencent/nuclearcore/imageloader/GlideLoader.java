/*
 * Singleton ImageLoader that turns a load request into a Glide request. load picks a private
 * method by the runtime type of the load object (String, File, Uri, Integer, byte[]). Each of
 * those methods builds a RequestBuilder from the application context, and all but loadUrl pass it
 * to applyRequest, which attaches the listener bridge, size override, placeholder, circle crop and
 * scale option before starting the load. loadUrl repeats those steps itself and may also add a
 * SharpP Accept header and a url request option. The first getInstance call runs
 * registerComponents, which puts a SharpP decoder in front of Glide's stream decoders.
 */
package com.tencent.nuclearcore.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.sharpP.SharpPResourceDecoder;

import java.io.File;
import java.io.InputStream;

/**
 * Glide加载实现逻辑
 */
public class GlideLoader implements ImageLoader {
    /**
     * Volatile, so a thread that reads the instance written inside the lock in getInstance sees it
     * fully built.
     */
    private static volatile GlideLoader instance = null;

    private GlideLoader() {
        // The constructor throws when an instance already exists; on first creation it registers
        // the SharpP decoder.
        if (instance != null) {
            throw new RuntimeException("GlideLoader is singleton");
        }
        registerComponents();
    }

    public static GlideLoader getInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (GlideLoader.class) {
                if (instance == null) {
                    instance = new GlideLoader();
                }
            }
        }
        return instance;
    }

    private void applyRequest(final ImageLoadListener listener, Object placeHolder, Object error, ImageView imageView, int imageWidth, int imageHeight, String loadShape, RequestBuilder builder, ImageView.ScaleType scaleType) {
        // With no listener, no RequestListener is attached. Both callbacks return false, so Glide
        // still delivers the drawable or the error image to the target. The Drawable cast holds
        // because these builders load as Drawable by default.
        if (listener != null) {
            builder.listener(new com.bumptech.glide.request.RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    listener.onLoadFailed(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadSuccess((Drawable) resource);
                    return false;
                }
            });
        }

        RequestOptions options = new RequestOptions();
        // If either side is 0 or less, for example when the courier finds no size extras, the size
        // override is skipped and sizing is left to Glide and the target.
        if (imageWidth > 0 && imageHeight > 0) {
            options.override(imageWidth, imageHeight);
        }

        // The placeholder also serves as the error image. An Integer is taken as a resource id,
        // and a value of any other type sets neither.
        if (placeHolder instanceof Drawable) {
            options.placeholder((Drawable) placeHolder).error((Drawable) placeHolder);
        } else if (placeHolder instanceof Integer) {
            options.placeholder((int) placeHolder).error((int) placeHolder);
        }

        // Only the exact string loadCircular turns on CircleTransform; null or any other shape
        // loads the image unmodified.
        if ("loadCircular".equals(loadShape)) {
            options.transform(new CircleTransform());
        }

        if (scaleType != null) {
            if (Global.debug) {
                Logger.info("GlideLoader", "scaleType: " + scaleType.name());
            }
            // Only these three scale types map to a Glide transform; other values are logged in
            // debug builds and add nothing.
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                options.centerCrop();
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                options.centerInside();
            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                options.fitCenter();
            }
        }

        builder.apply(options);

        // With a view, Glide binds the request to it; without one, submit starts a load whose
        // result reaches only the listener.
        if (imageView != null) {
            builder.into(imageView);
        } else {
            builder.submit();
        }
    }

    private void loadUri(Object placeHolder, Object error, ImageLoadListener listener, ImageView imageView, int imageWidth, int imageHeight, Uri uri, String loadShape, ImageView.ScaleType scaleType) {

        RequestBuilder builder = Glide.with(AppContext.getContext()).load(uri);

        applyRequest(listener, placeHolder, error, imageView, imageWidth, imageHeight, loadShape, builder, scaleType);
    }

    private void loadFile(Object placeHolder, Object error, ImageLoadListener listener, ImageView imageView, int imageWidth, int imageHeight, File file, String loadShape, ImageView.ScaleType scaleType) {

        RequestBuilder builder = Glide.with(AppContext.getContext()).load(file);

        applyRequest(listener, placeHolder, error, imageView, imageWidth, imageHeight, loadShape, builder, scaleType);
    }

    private void loadRes(Object placeHolder, Object error, ImageLoadListener listener, ImageView imageView, int imageWidth, int imageHeight, Integer res, String loadShape, ImageView.ScaleType scaleType) {

        // res goes to Glide as an Integer model, which Glide treats as a resource id.
        RequestBuilder builder = Glide.with(AppContext.getContext()).load(res);

        applyRequest(listener, placeHolder, error, imageView, imageWidth, imageHeight, loadShape, builder, scaleType);
    }

    private void loadUrl(Object placeHolder, Object error, final ImageLoadListener listener, ImageView imageView, int imageWidth, int imageHeight, String url, String loadShape, ImageView.ScaleType scaleType) {

        if (Global.debug) {
            Logger.debug("GlideSharpP", "图片加载开始, URL: " + url + ", 开始时间：" + System.currentTimeMillis());
        }

        RequestBuilder builder;
        // When the manager is enabled, the model becomes a GlideUrl whose Accept header requests
        // image/sharpp (GlideUrl refuses an empty url, which Glide itself fails quietly).
        if (ImageLoaderManager.getInstance().isEnabled() && !TextUtils.isEmpty(url)) {
            LazyHeaders glideHeaders = new LazyHeaders.Builder()
                    .addHeader("Accept", "image/sharpp")
                    .build();
            GlideUrl urlObject = new GlideUrl(url, glideHeaders);
            builder = Glide.with(AppContext.getContext()).load(urlObject);
        } else {
            builder = Glide.with(AppContext.getContext()).load(url);
        }

        // Same listener bridge as in applyRequest.
        if (listener != null) {
            builder.listener(new com.bumptech.glide.request.RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    listener.onLoadFailed(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadSuccess((Drawable) resource);
                    return false;
                }
            });
        }

        RequestOptions options = new RequestOptions();
        // Stores the url under the memory option key mjh_glide. Decoders can read it from the
        // request Options, and because it is a memory option it becomes part of the in-memory
        // cache key but writes nothing to the disk cache key.
        options.set(com.bumptech.glide.load.Option.memory("mjh_glide"), url);
        if (imageWidth > 0 && imageHeight > 0) {
            options.override(imageWidth, imageHeight);
        }

        if (placeHolder instanceof Drawable) {
            options.placeholder((Drawable) placeHolder).error((Drawable) placeHolder);
        } else if (placeHolder instanceof Integer) {
            options.placeholder((int) placeHolder).error((int) placeHolder);
        }

        if ("loadCircular".equals(loadShape)) {
            options.transform(new CircleTransform());
        }

        if (scaleType != null) {
            if (Global.debug) {
                Logger.info("GlideLoader", "scaleType: " + scaleType.name());
            }
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                options.centerCrop();
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                options.centerInside();
            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                options.fitCenter();
            }
        }

        builder.apply(options);

        if (imageView != null) {
            builder.into(imageView);
        } else {
            builder.submit();
        }
    }

    private void loadBytes(Object placeHolder, Object error, ImageLoadListener listener, ImageView imageView, int imageWidth, int imageHeight, byte[] data, String loadShape, ImageView.ScaleType scaleType) {

        RequestBuilder builder = Glide.with(AppContext.getContext()).load(data);

        applyRequest(listener, placeHolder, error, imageView, imageWidth, imageHeight, loadShape, builder, scaleType);
    }

    private void registerComponents() {
        // AppContext must already hold a context when getInstance is first called.
        Glide glide = Glide.get(AppContext.getContext());

        /**
         * 利用原生的bitmapPool 和  arrayPool 构建自己的Downsampler
         */
        BitmapPool bitmapPool = glide.getBitmapPool();
        ArrayPool arrayPool = glide.getArrayPool();
        // Builds a Downsampler on Glide's own pools, header parsers and display metrics for the
        // SharpP decoder to use.
        Downsampler downsampler = new Downsampler(
                glide.getRegistry().getImageHeaderParsers(), glide.getContext().getResources().getDisplayMetrics(), bitmapPool, arrayPool);

        /**
         * 利用自己定义的 SharpPResourceDecoder 解码 InputStream，使得具备解析SharpP图片的功能
         */
        Registry registry = glide.getRegistry();

        // prepend gives this decoder priority over Glide's registered InputStream-to-Bitmap
        // decoders for every later request on this Glide instance.
        registry.prepend(InputStream.class, Bitmap.class, new SharpPResourceDecoder(downsampler, arrayPool));
    }

    @Override
    public void load(Object loadObj, Object placeHolder, Object error, ImageLoadListener listener, ImageView imageView, int imageWidth, int imageHeight, String loadShape, ImageView.ScaleType scaleType) {
        // The types are tested in this order; a loadObj of any other type, or null, matches no
        // branch, so nothing is loaded or reported.
        if (loadObj instanceof String) {
            loadUrl(placeHolder, error, listener, imageView, imageWidth, imageHeight, (String) loadObj, loadShape, scaleType);
        } else if (loadObj instanceof File) {
            loadFile(placeHolder, error, listener, imageView, imageWidth, imageHeight, (File) loadObj, loadShape, scaleType);
        } else if (loadObj instanceof Uri) {
            loadUri(placeHolder, error, listener, imageView, imageWidth, imageHeight, (Uri) loadObj, loadShape, scaleType);
        } else if (loadObj instanceof Integer) {
            loadRes(placeHolder, error, listener, imageView, imageWidth, imageHeight, (Integer) loadObj, loadShape, scaleType);
        } else if (loadObj instanceof byte[]) {
            loadBytes(placeHolder, error, listener, imageView, imageWidth, imageHeight, (byte[]) loadObj, loadShape, scaleType);
        }
    }
}
