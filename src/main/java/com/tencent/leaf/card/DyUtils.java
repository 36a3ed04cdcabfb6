/*
 * Resolves dynamic card layouts by integer id, and builds image-load requests for the
 * "ImageLoader" route. loadLayout checks LayoutCache.layouts first. On a miss it parses layout
 * JSON through CardLoader and stores the result back in that shared map. The JSON comes from files
 * on external storage in debug builds with the CARDS_SRC preference set to 1, and otherwise from a
 * GetDyLayoutResponse read with JceCache. Each image method fills a CContext with extras and
 * attributes and hands it to CoreRouter.asyncInvoke without waiting for the load. nextRequestId
 * hands out rolling ids from a shared atomic counter.
 */
package com.tencent.leaf.card;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.runtime.CardLoader;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.jce.DyLayout;
import com.tencent.leaf.jce.GetDyLayoutResponse;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.imageloader.ImageLoadListener;
import com.tencent.nuclearcore.log.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DyUtils {

    /**
     * Holds the id that the next call to nextRequestId returns; starting at 1 makes the first id
     * 1.
     */
    private static final AtomicInteger requestIdCounter = new AtomicInteger(1);

    /**
     * Built once at class initialization from the app's files directory; the server-cache reads in
     * loadLayout use this path in both release and debug builds.
     */
    private static final String cacheFilePath = AppContext.getContext().getFilesDir().getAbsolutePath() + "/cache/file";

    /**
     * Returns the current counter value and stores the next one, so ids run from 1 to 16777215. At
     * 16777215 the call returns 16777215 and stores 1, so 0 is never returned.
     */
    public static int nextRequestId() {
        int oldValue;
        int newValue;

        // The loop retries when another thread changed the counter between get and compareAndSet,
        // so two concurrent callers in one cycle never get the same id.
        do {
            oldValue = requestIdCounter.get();
            newValue = oldValue + 1;

            // Wraps past the upper bound back to 1 rather than 0.
            if(newValue > 16777215) {
                newValue = 1;
            }

        } while(!requestIdCounter.compareAndSet(oldValue, newValue));

        return oldValue;
    }

    /**
     * Returns the cached model for layout, or loads, caches and returns it, and returns null when
     * no source has that layout. Slot 0 is preloaded only while CardLoader reports zero cards.
     * Example in debug with CARDS_SRC set to 1: layout 5 misses the cache and loads <external
     * storage>/cards/5.json. That result is cached even when it is null, so a null entry is loaded
     * again on the next call.
     */
    @SuppressWarnings("unchecked")
    public static BaseCardModel loadLayout(Integer layout) {
        BaseCardModel cardModel;

        // Debug builds choose their layout source from the private CARDS_SRC preference, read
        // under a key of the same name with default 0.
        if (Global.debug) {
            SharedPreferences sharedPref = AppContext.getContext().getSharedPreferences("CARDS_SRC",
                    Context.MODE_PRIVATE);
            int src = sharedPref.getInt("CARDS_SRC", 0);
            // Source 1 reads JSON files named <layout>.json from the cards folder of external
            // storage.
            if (src == 1) {
                //找到sd卡目录，读本地卡片
                String cardFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cards/";

                //调试的样式缓存到slot 0
                if (CardLoader.getInstance().getCardCount() == 0) {
                    // read card by layout
                    BaseCardModel dy = null;
                    // Slot 0 is loaded before the lookup, so a request for layout 0 finds it
                    // already cached.
                    dy = CardLoader.getInstance().loadCard(cardFilePath + "0.json");
                    LayoutCache.layouts.put(0, dy);
                }

                cardModel = LayoutCache.layouts.get(layout);
                if (cardModel != null) {
                    return cardModel;
                }

                String jsonPath = cardFilePath + layout + ".json";
                cardModel = CardLoader.getInstance().loadCard(jsonPath);
                LayoutCache.layouts.put(layout, cardModel);
                return cardModel;

            }

            // Any other debug source loads slot 0 from the JceCache entry read without
            // cacheFilePath, unlike the per-layout lookup below.
            if (CardLoader.getInstance().getCardCount() == 0) {
                GetDyLayoutResponse getDyLayoutResponse = (GetDyLayoutResponse) JceCache.load("GetDyLayoutResponse", GetDyLayoutResponse.class);
                if (getDyLayoutResponse != null && getDyLayoutResponse.getMapLayouts() != null) {
                    DyLayout card = getDyLayoutResponse.getMapLayouts().get(0);
                    if (card != null) {
                        String jsonStr = card.getJson_str();
                        // read card by jsonStr
                        BaseCardModel dy = CardLoader.getInstance().loadCardFromString(jsonStr);
                        LayoutCache.layouts.put(0, dy);
                    }
                }
            }

            // A cache hit returns without touching disk.
            cardModel = LayoutCache.layouts.get(layout);
            if (cardModel != null) {
                return cardModel;
            }
            // On a miss, the whole GetDyLayoutResponse is read from cacheFilePath and only the
            // requested layout's JSON is parsed; each step that finds nothing returns null.
            GetDyLayoutResponse getDyLayoutResponseFromServer = (GetDyLayoutResponse) JceCache.load(cacheFilePath, "GetDyLayoutResponse", null, GetDyLayoutResponse.class);
            if (getDyLayoutResponseFromServer == null) {
                return null;
            }
            Map<Integer, DyLayout> dyLayoutMap = getDyLayoutResponseFromServer.getMapLayouts();
            if (dyLayoutMap == null) {
                return null;
            }
            DyLayout card = dyLayoutMap.get(layout);
            if (card == null) {
                return null;
            }
            String jsonStr = card.getJson_str();

            // read card by jsonStr
            cardModel = CardLoader.getInstance().loadCardFromString(jsonStr);
            // Only successful parses are cached, so a failed parse is tried again on the next
            // call.
            if (cardModel != null) {
                LayoutCache.layouts.put(layout, cardModel);
            }
            return cardModel;
        } else {
            // The release path follows the debug server path, except that slot 0 is also read from
            // cacheFilePath.
            if (CardLoader.getInstance().getCardCount() == 0) {
                GetDyLayoutResponse getDyLayoutResponse = (GetDyLayoutResponse) JceCache.load(cacheFilePath, "GetDyLayoutResponse", null, GetDyLayoutResponse.class);
                if (getDyLayoutResponse != null) {
                    DyLayout card = getDyLayoutResponse.getMapLayouts().get(0);
                    if (card != null) {
                        String jsonStr = card.getJson_str();
                        // read card by jsonStr
                        BaseCardModel dy = CardLoader.getInstance().loadCardFromString(jsonStr);
                        LayoutCache.layouts.put(0, dy);
                    }
                }
            }

            cardModel = LayoutCache.layouts.get(layout);
            if (cardModel != null) {
                return cardModel;
            }
            GetDyLayoutResponse getDyLayoutResponseFromServer = (GetDyLayoutResponse) JceCache.load(cacheFilePath, "GetDyLayoutResponse", null, GetDyLayoutResponse.class);
            if (getDyLayoutResponseFromServer == null) {
                return null;
            }
            Map<Integer, DyLayout> dyLayoutMap = getDyLayoutResponseFromServer.getMapLayouts();
            if (dyLayoutMap == null) {
                return null;
            }
            DyLayout card = dyLayoutMap.get(layout);
            if (card == null) {
                return null;
            }
            String jsonStr = card.getJson_str();

            // read card by jsonStr
            cardModel = CardLoader.getInstance().loadCardFromString(jsonStr);
            if (cardModel != null) {
                LayoutCache.layouts.put(layout, cardModel);
            }
            return cardModel;
        }
    }

    /**
     * Lookup from name to drawable id, filled once in the static block below. Keys do not always
     * match the drawable names: "icon_more" maps to icon_go and "imageall" to go_new. The map is
     * public and mutable.
     */
    public static Map<String, Integer> imageResIds = new HashMap<String, Integer>();

    static {
        imageResIds.put("default", ResourceIds.DrawableIds.pic_default);
        imageResIds.put("imageall", ResourceIds.DrawableIds.go_new);
        imageResIds.put("common_cutlinearrow_up", ResourceIds.DrawableIds.common_cutlinearrow_up);
        imageResIds.put("icon_right", ResourceIds.DrawableIds.icon_right);
        imageResIds.put("icon_more", ResourceIds.DrawableIds.icon_go);
    }

    /**
     * Queues an async URL image load on the "ImageLoader" route and returns null, as asyncInvoke
     * answers nothing. A holder of -1 means no placeholder. The error image is always pic_default, and
     * only this overload sends scaleType.
     */
    public static Object loadImage(ImageView imageView, int width, int height, final String url,  int holder, ImageLoadListener l, boolean isCircle,  ScaleType scaleType) {
        // Serializable and primitive values go into extras, while the ImageView, the resource ids
        // and the scaleType go into attributes.
        CContext ctx = new CContext();
        LogUtil.logInfo("DyUtils", "url: "+url);
        ctx.domain = "ImageLoader";
        ctx.extras.putSerializable("listener", l);

        ctx.extras.putString("loadType", "loadUrl");
        ctx.extras.putString("loadObj", url);

        if (isCircle) {
            ctx.extras.putString("loadShape", "loadCircular");
        }

        ctx.extras.putInt("imageWidth", width);
        ctx.extras.putInt("imageHeight", height);
        if (holder!=-1) {
            ctx.attributes.put("placeHolder", holder);
        }

        ctx.attributes.put("ImageView", imageView);
        ctx.attributes.put("error", ResourceIds.DrawableIds.pic_default);
        ctx.attributes.put("scaleType", scaleType);
        CoreRouter.getInstance().asyncInvoke(null, null, ctx);
        return null;
    }

    /**
     * Builds the same sized URL request as the overload above, but the placeholder is a Drawable,
     * added only when non-null. No scaleType attribute is sent.
     */
    public static Object loadImage(ImageView imageView, int width, int height, final String url,  Drawable holderDrawable, ImageLoadListener l, boolean isCircle) {
        CContext ctx = new CContext();

        ctx.domain = "ImageLoader";
        ctx.extras.putSerializable("listener", l);
        ctx.extras.putString("loadType", "loadUrl");
        ctx.extras.putString("loadObj", url);

        if (isCircle) {
            ctx.extras.putString("loadShape", "loadCircular");
        }
        ctx.extras.putInt("imageWidth", width);
        ctx.extras.putInt("imageHeight", height);
        if (holderDrawable != null) {
            ctx.attributes.put("placeHolder", holderDrawable);
        }

        ctx.attributes.put("ImageView", imageView);
        ctx.attributes.put("error", ResourceIds.DrawableIds.pic_default);
        CoreRouter.getInstance().asyncInvoke(null, null, ctx);
        return null;
    }
    /**
     * Loads a local resource without the circular shape.
     */
    public static Object loadResImage(ImageView imageView, int resId, Drawable holderDrawable, ImageLoadListener l) {

        return loadResImage(imageView, resId, holderDrawable, l, false);
    }

    /**
     * Resource variant: loadType is "loadRes" and loadObj carries the int resId. Unlike the sized
     * URL overloads, it sends no imageWidth or imageHeight extras.
     */
    public static Object loadResImage(ImageView imageView, int resId, Drawable holderDrawable, ImageLoadListener l, boolean isCircle) {
        CContext ctx = new CContext();

        ctx.domain = "ImageLoader";
        ctx.extras.putSerializable("listener", l);
        ctx.extras.putString("loadType", "loadRes");
        ctx.extras.putInt("loadObj", resId);

        if (isCircle) {
            ctx.extras.putString("loadShape", "loadCircular");
        }

        if (holderDrawable != null) {
            ctx.attributes.put("placeHolder", holderDrawable);
        }
        ctx.attributes.put("ImageView", imageView);
        ctx.attributes.put("error", ResourceIds.DrawableIds.pic_default);
        CoreRouter.getInstance().asyncInvoke(null, null, ctx);
        return null;
    }

    /**
     * URL load with a Drawable placeholder and no circular shape.
     */
    public static Object loadImage(ImageView imageView, final String url,  Drawable holderDrawable, ImageLoadListener l) {
        return loadImage(imageView, url, holderDrawable, l, false);
    }

    /**
     * Unsized URL load: it omits imageWidth and imageHeight, and otherwise matches the sized
     * Drawable-placeholder overload.
     */
    public static Object loadImage(ImageView imageView, final String url,  Drawable holderDrawable, ImageLoadListener l, boolean isCircle) {
        CContext ctx = new CContext();

        ctx.domain = "ImageLoader";
        ctx.extras.putSerializable("listener", l);
        ctx.extras.putString("loadType", "loadUrl");
        ctx.extras.putString("loadObj", url);

        if (isCircle) {
            ctx.extras.putString("loadShape", "loadCircular");
        }

        if (holderDrawable != null) {
            ctx.attributes.put("placeHolder", holderDrawable);
        }
        ctx.attributes.put("error", ResourceIds.DrawableIds.pic_default);
        ctx.attributes.put("ImageView", imageView);
        CoreRouter.getInstance().asyncInvoke(null, null, ctx);
        return null;
    }
}
