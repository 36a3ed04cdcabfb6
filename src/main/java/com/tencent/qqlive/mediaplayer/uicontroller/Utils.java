/*
 * Static helpers for the player UI. loadDrawable reads PNG assets from one of four subfolders,
 * preferring an external asset file named in AssetConfig over the app's own assets, and can scale
 * the result. Two launch helpers start other apps through intents. initScreenMetrics caches
 * display measurements in public static fields once per process. getScreenOrientation reports the
 * current display shape. The density field read by callers such as BatteryView stays 0 until
 * initScreenMetrics has run.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.uicontroller.asset.AssetConfig;
import com.tencent.qqlive.mediaplayer.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 全局工具类.
 *
 */
public class Utils {
    public static enum DIRECTORY {
        COMMON, CONTROLLERBASE, RECOMMOND, DLNA
    }
    public static float density;
    public static float densityDpi;
    public static float xdpi;
    public static float ydpi;
    public static int screenShortSide;
    public static int screenLongSide;
    private static boolean metricsReady = false;
    /**
     * Shared by all callers across calls; once non-null it is reused, except that an empty
     * externalAssetPath makes each call switch to the context's assets.
     */
    private static AssetManager externalAssets = null;

    /**
     * Returns null when context is null, path is empty, or the asset cannot be opened or decoded;
     * exceptions and OutOfMemoryError are caught and printed rather than thrown.
     */
    public static Drawable loadDrawable(String path, DIRECTORY difrector, Context context, float scale) {
        Drawable drawable = null;
        if (context != null && (!TextUtils.isEmpty(path))) {
            Bitmap bitmap = null;
            InputStream is = null;
            try {
                StringBuilder pathBuilder = new StringBuilder();
                // Maps the enum to its asset folder, so "battery_full.png" with COMMON opens
                // tvk_common/battery_full.png.
                if (difrector == DIRECTORY.COMMON) {
                    pathBuilder.append("tvk_common/");
                } else if (difrector == DIRECTORY.CONTROLLERBASE) {
                    pathBuilder.append("tkv_controllerbase/");
                } else if (difrector == DIRECTORY.RECOMMOND) {
                    pathBuilder.append("tvk_recommend/");
                } else if (difrector == DIRECTORY.DLNA) {
                    pathBuilder.append("tvk_dlna/");
                }

                /* 加载外部资源 */
                if (null == externalAssets && !TextUtils.isEmpty(AssetConfig.externalAssetPath)) {
                    try {
                        if (new File(AssetConfig.externalAssetPath).exists()) {
                            externalAssets = AssetManager.class.newInstance();
                            Method addAssetPath = externalAssets.getClass().getDeclaredMethod("addAssetPath", String.class);
                            addAssetPath.setAccessible(true);
                            int ret = (Integer) addAssetPath.invoke(externalAssets, AssetConfig.externalAssetPath);
                            Logger.log("Utils.java", 100, 50, "MediaPlayerMgr", "load external assets success, ret: " + ret + ", path: " + AssetConfig.externalAssetPath);
                        }
                    } catch (Exception e) {
                        externalAssets = null;
                        Logger.log("Utils.java", 100, 20, "MediaPlayerMgr", "load external assets failed, using default assets");
                        e.printStackTrace();
                    }
                }

                if (null == externalAssets || TextUtils.isEmpty(AssetConfig.externalAssetPath)) {
                    externalAssets = context.getAssets();
                }
                is = externalAssets.open(pathBuilder.append(path).toString());

                if (null != is) {
                    bitmap = BitmapFactory.decodeStream(is);
                }

                if (null != bitmap && null != is) {
                    // Nine-patch images are returned at once and unscaled, with the finally block
                    // still closing the stream; the check needs ".9.png" after the first
                    // character, so a name starting with it is decoded as a plain bitmap.
                    if (path.indexOf(".9.png") > 0 || path.indexOf(".9.PNG") > 0) {
                        byte[] buf = bitmap.getNinePatchChunk();
                        if (buf != null) {
                            if (NinePatch.isNinePatchChunk(buf)) {
                                return new NinePatchDrawable(context.getResources(), bitmap, buf, new Rect(), null);
                            }
                        }
                    }
                }

                // Both sides are multiplied and truncated: scale 1.5 turns 41×21 into 61×31. The
                // original is recycled only when a new bitmap came back, and if scaling throws the
                // unscaled bitmap is kept.
                if (scale != 1 && bitmap != null) {
                    try {
                        int newHeight = (int) (bitmap.getHeight() * scale);
                        int newWidth = (int) (bitmap.getWidth() * scale);
                        Bitmap bm = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                        if (bm != bitmap) {
                            bitmap.recycle();
                            bitmap = bm;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (null != bitmap)
                drawable = new BitmapDrawable(context.getResources(), bitmap);
        }

        return drawable;
    }

    /**
     * Uses the package's launch intent or, when there is none, an intent whose action is the given
     * string with the default category. FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity
     * context, and NO_HISTORY keeps the started activity off the history stack. A failure shows a
     * toast and returns false.
     */
    public static boolean launchApp(String packageName, Context context) {
        boolean started = false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (null == intent) {
            intent = new Intent(packageName);
            intent.addCategory("android.intent.category.DEFAULT");
        }

        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
            started = true;
        } catch (Exception e) {
            Toast.makeText(context, "启动失败", Toast.LENGTH_SHORT).show();
        }

        return started;
    }

    /**
     * Builds a deep-link URI from a base string chosen by UIconfig.sdkDebugEnabled, adding the
     * config id, the cover id and the video id under two keys; HashMap iteration leaves the
     * parameter order unfixed. Returns false only when startActivity throws, and calls launchApp
     * only if the built string is null or empty.
     */
    public static boolean openTencentVideo(String packageName, String className, Context context, String videoId, String coverId, boolean hasHistory) {
        Map<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put("confid", DecoderConfig.getConfigId());
        nameValuePairs.put("cover_id", coverId);
        nameValuePairs.put("v", videoId);
        nameValuePairs.put("video_id", videoId);
        String url;
        if (UIconfig.sdkDebugEnabled) {
            nameValuePairs.put("sender", "腾讯新闻");
            url = "tenvideo2://?action=1";
        } else {
            url = "tenvideo2://?action=7&vip=0&drm=0";
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        Set<String> keys = nameValuePairs.keySet();
        for (String key : keys) {
            builder.appendQueryParameter(key, nameValuePairs.get(key));
        }
        url = builder.toString();
        if (null != url && url.length() > 0) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                return false;
            }
        } else {
            if (null != "com.tencent.qqlive" && "com.tencent.qqlive".length() > 0) {
                launchApp("com.tencent.qqlive", context);
            }
        }

        return true;
    }

    /**
     * Runs once per process: later calls return at once, so the values reflect the display as it
     * was at the first call.
     */
    public static void initScreenMetrics(Context context) {
        if (null == context || metricsReady) {
            return;
        }

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        // Short and long sides are stored independent of the current orientation.
        screenShortSide = Math.min(metrics.heightPixels, metrics.widthPixels);
        screenLongSide = Math.max(metrics.heightPixels, metrics.widthPixels);
        density = metrics.density;
        // Rounds density to two decimals: 2.625 becomes round(262.5) = 263, then 2.63.
        density = (float) (Math.round(density * 100) / 100.0);
        densityDpi = metrics.densityDpi;
        xdpi = metrics.xdpi;
        ydpi = metrics.ydpi;

        metricsReady = true;
    }

    /**
     * 功能：获得手机屏幕的方向，1 竖屏，2 横屏，3 宽高相等
     */
    public static int getScreenOrientation(Context $context) {
        WindowManager lwm = (WindowManager) $context.getSystemService(Context.WINDOW_SERVICE);
        Display ldisplay = lwm.getDefaultDisplay();
        // Equal sides are checked first, so a square display gives 3.
        int lscreenOrientation = ldisplay.getWidth() == ldisplay.getHeight() ? 3
                : ldisplay.getWidth() < ldisplay.getHeight() ? 1 : 2;
        return lscreenOrientation;
    }
}
