/*
 * Reads the load object from the Bundle extras, using the getter chosen by loadType. Serializable
 * and primitive settings also come from the extras, while the ImageView, placeholder, error and
 * scale type come from the attributes map. All of them are then handed to the shared
 * ImageLoaderManager. Constructing this class installs GlideLoader as the manager's loader, so an
 * instance must exist before any manager load.
 */
package com.tencent.nuclearcore.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.RouterBase;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeErrHandler;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

/**
 * Router entry point that unpacks a CContext into one ImageLoaderManager.load call, made by
 * syncInvoke and by asyncInvokeH (CoreRouter.asyncInvoke).
 */
public class ImageLoaderCourier extends RouterBase<ImageLoaderCourier> {

    private static final String TAG = ImageLoaderCourier.class.getSimpleName();

    private static ImageLoaderCourier mInstance = null;
    ImageLoaderManager imageLoaderManager;

    /**
     * Both singletons are fetched here: GlideLoader.getInstance registers the SharpP decoder on
     * its first call, and setLoader gives ImageLoaderManager.load something to forward to.
     */
    public ImageLoaderCourier() {
        if (Global.debug) {
            Logger.debug(TAG, "ImageLoaderCourier<init>");
        }
        if (mInstance != null) {
            throw new RuntimeException("ImageLoaderCourier is singleton");
        }
        imageLoaderManager = ImageLoaderManager.getInstance();
        imageLoaderManager.setLoader(GlideLoader.getInstance());
    }

    /**
     * The varargs async entry does nothing and returns null.
     */
    @Override
    public <T> Object asyncInvoke(IInvokeErrHandler errHandler, CContext context, T... params) {
        return null;
    }

    @Override
    public <T> Object asyncInvokeH(IInvokeErrHandler errHandler, CContext context) {
        // CoreRouter.asyncInvoke lands here; Glide loads asynchronously anyway.
        return syncInvoke(errHandler, context);
    }

    @Override
    public <T> Object syncInvoke(IInvokeErrHandler errHandler, CContext context, T... params) {

        // A null context or empty extras returns before anything is read.
        if (context == null || context.extras == null || context.extras.size() == 0) {
            return null;
        }
        if (Global.debug) {
            Logger.debug(TAG, "调用方法: " + context.method);
        }
        String loadType = context.extras.getString("loadType");

        // An empty or absent loadType returns null without loading.
        if (!TextUtils.isEmpty(loadType)) {
            Object loadObj;
            // Each case uses the Bundle getter that matches a type GlideLoader dispatches on.
            // getInt yields 0 if loadRes has no loadObj key, and a loadFile serializable that is
            // not a File matches no GlideLoader branch.
            switch (loadType) {
                case "loadUrl":
                    loadObj = context.extras.getString("loadObj");
                    break;
                case "loadByte":
                    loadObj = context.extras.getByteArray("loadObj");
                    break;
                case "loadRes":
                    loadObj = context.extras.getInt("loadObj");
                    break;
                case "loadUri":
                    loadObj = context.extras.getParcelable("loadObj");
                    break;
                case "loadFile":
                    loadObj = context.extras.getSerializable("loadObj");
                    break;
                default:
                    if (Global.debug) {
                        Logger.debug(TAG, "调用方法不存在");
                    }
                    return null;
            }

            Object placeHolder = context.attributes.get("placeHolder");
            Object error = context.attributes.get("error");
            ImageLoadListener listener = (ImageLoadListener) context.extras.getSerializable("listener");
            ImageView imageView = (ImageView) context.attributes.get("ImageView");
            // Missing size keys read as 0, which GlideLoader treats as no size override.
            int imageWidth = context.extras.getInt("imageWidth");
            int imageHeight = context.extras.getInt("imageHeight");
            String loadShape = context.extras.getString("loadShape");
            ImageView.ScaleType scaleType = (ImageView.ScaleType) context.attributes.get("scaleType");
            imageLoaderManager.load(loadObj, placeHolder, error, listener, imageView, imageWidth, imageHeight, loadShape, scaleType);
            // Every path returns null; results reach the caller only through the listener.
            return null;
        }
        return null;
    }
}
