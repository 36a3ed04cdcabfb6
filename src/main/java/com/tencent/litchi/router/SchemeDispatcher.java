/*
 * Routes a URI or URL string to a SchemeRouter handler chosen by its scheme. Every entry point
 * ends in openUriWithCallback: openUri passes no card data, openUrl parses a string first, and
 * openUrlWithCallback also appends a parameter and sets selfLink to "1". The dispatch returns
 * false for an empty string, a scheme it cannot read or a scheme other than tmast, tpmast, market,
 * http and https. When a scheme is readable, the extras Bundle always gets fromAction set to true,
 * and a caller's Bundle is changed in place.
 */
package com.tencent.litchi.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.model.CardData;

public class SchemeDispatcher {

    /**
     * router 路由
     * 
     * @param context context
     * @param uri uri
     * @param extras extras
     * @return boolean
     */
    public static final boolean openUri(Context context, Uri uri, Bundle extras) {
        // Same routing with no card model or card data.
        return openUriWithCallback(context, uri, extras, null, null);
    }

    /**
     * router 路由
     * 
     * @param context context
     * @param uri uri
     * @param extras extras
     * @return boolean
     */
    public static final boolean openUriWithCallback(Context context, Uri uri, Bundle extras,
            BaseCardModel cardModel, CardData cardData) {
        boolean result = false;
        String scheme = null;
        // A null uri throws here and is swallowed, leaving scheme null so the method returns
        // false.
        try {
            scheme = uri.getScheme();
        } catch (Throwable t) {
        }

        if (scheme != null) {
            // A Bundle is created when none is given so the fromAction flag can always be written.
            if (extras == null) {
                extras = new Bundle();
            }

            extras.putBoolean(IntentExtraKeys.fromAction, true);

            // Matching is exact and case-sensitive, so a scheme such as "HTTP" falls through and
            // returns false.
            if (scheme.equals("tmast")) {
                result = openTmastUri(context, uri, extras, cardModel, cardData);
            } else if (scheme.equals("tpmast")) {
                result = openTpmastUri(context, uri, extras);
            } else if (scheme.equals("market")) {
                result = openMarketUri(context, uri, extras);
            } else if (scheme.equals("http") || scheme.equals("https")) {
                result = openHttpUri(context, uri, extras);
            }
        }

        return result;
    }

    /**
     * router
     * 
     * @param context context
     * @param raw string
     * @param extras extras
     * @return boolean
     */
    public static final boolean openUrl(Context context, String raw, Bundle extras) {
        if (!TextUtils.isEmpty(raw)) {
            return openUri(context, Uri.parse(raw), extras);
        }
        return false;
    }


    /**
     * router
     * 
     * @param context context
     * @param raw string
     * @param extras extras
     * @return boolean
     */
    public static final boolean openUrlWithCallback(Context context, String raw, Bundle extras,
            BaseCardModel cardModel, CardData cardData) {
        if (!TextUtils.isEmpty(raw)) {
            StringBuilder uriStr = new StringBuilder(raw);
            // Which suffix is appended depends only on whether the raw string already contains
            // "?".
            if (!raw.contains("?")) {
                uriStr.append(SchemeRouter.queryParamE);
            } else {
                uriStr.append(SchemeRouter.andParamE);// 参数以问号开头，以&分隔。问号最多只能有一个，其他的都是&
            }

            if (extras == null) {
                extras = new Bundle();
            }

            // Marks this navigation as one that came through the card-click path.
            extras.putString(IntentExtraKeys.selfLink, "1");
            return openUriWithCallback(context, Uri.parse(uriStr.toString()), extras, cardModel, cardData);
        }
        return false;
    }

    /** 专门处理从card点击的跳转 */
    public static final boolean openUrlFromCard(Context context, String raw,
            BaseCardModel cardModel, CardData cardData) {
        // Passes no extras; openUrlWithCallback creates the Bundle it needs.
        return openUrlWithCallback(context, raw, null, cardModel, cardData);
    }

    public static boolean openHttpUri(Context context, Uri uri, Bundle extras) {
        return SchemeRouter.openWebView(context, uri, extras);
    }

    public static boolean openTmastUri(Context context, Uri uri, Bundle extras,
            BaseCardModel cardModel, CardData cardData) {
        return SchemeRouter.routeUri(context, uri, extras, cardModel, cardData);
    }

    public static boolean openMarketUri(Context context, Uri uri, Bundle extras) {
        return SchemeRouter.tryRouteUri(context, uri, extras);
    }

    public static boolean openTpmastUri(Context context, Uri uri, Bundle extras) {
        return SchemeRouter.routeUriFallback(context, uri, extras);
    }
}
