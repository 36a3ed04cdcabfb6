package com.tencent.litchi.common.resolver;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.litchi.common.router.ActionMap;
import com.tencent.nuclearcore.common.AppContext;

/**
 * Resolves the strings cards carry before they are used: an action name becomes its router URL
 * (ActionMap), "@string/name" becomes the app's string of that name; anything else is kept as it is.
 */
public class StringResolver {
    private static final String STRING_PREFIX = "@string/";
    private static StringResolver instance;

    public static synchronized StringResolver getInstance() {
        if (instance == null) {
            instance = new StringResolver();
        }
        return instance;
    }

    public String resolve(String raw) {
        String url = ActionMap.getInstance().getUrl(raw);
        if (url != null) {
            return url;
        }
        Context context = AppContext.getContext();
        if (TextUtils.isEmpty(raw) || context == null || !raw.startsWith(STRING_PREFIX)) {
            return raw;
        }
        int id = context.getResources().getIdentifier(raw.substring(STRING_PREFIX.length()), "string",
                context.getPackageName());
        return id == 0 ? raw : context.getString(id);
    }
}
