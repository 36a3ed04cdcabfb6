/*
 * Static helper whose request accepts a context, URI, listener and play-data map and returns 1 on
 * every call.
 */
package com.tencent.httpproxy.api;

import android.content.Context;

import java.util.Map;

public class DownloadHelper {

    private static boolean initialized = false;
    private static String baseUrl = "";
    private static boolean debugMode = false;

    public static int request(
            Context context,
            String uri,
            DownloadListener listener,
            Map<String, Object> playData){


        return 1;
    }
}
