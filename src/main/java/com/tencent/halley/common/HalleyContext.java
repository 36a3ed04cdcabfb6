package com.tencent.halley.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Process-wide state of the halley SDK, filled by HalleyAgent.init: the application context, app
 * id, uuid and channel, the background handler its tasks are posted to, and the access address
 * settings (host, port and server verify key) that can point the access client at another
 * server, e.g. one on this machine.
 */
public final class HalleyContext {
    public static final String SDK_VERSION = "2.0.0";

    private static Context context;
    public static int appId;
    public static String channel = "";
    private static String userId = "";
    private static String bundleName = "";
    private static boolean testMode = false;
    private static boolean sdkMode = false;

    /** Access address settings; empty host / zero port / empty key keep the built-in values. */
    private static String accessHost = "";
    private static int accessPort = 0;
    private static String verifyKey = "";

    public static volatile boolean isBackground = false;
    public static volatile boolean foreground = true;
    public static int version = 0;
    public static String host = "";
    public static String token = "";
    public static int stateSyncParam = 0;

    private static Handler mainHandler;
    private static Handler handler;

    private HalleyContext() {
    }

    public static synchronized void init(Context ctx, int id, String uuid, String chl) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = id;
        userId = uuid == null ? "" : uuid;
        channel = chl == null ? "" : chl;
        bundleName = context.getPackageName();
    }

    public static void setAccessAddress(String h, int port, String key) {
        accessHost = h == null ? "" : h;
        accessPort = port;
        verifyKey = key == null ? "" : key;
    }

    /** The configured access host, or "" for the built-in one. */
    public static String getAccessHost() {
        return accessHost;
    }

    public static int getAccessPort(int defaultPort) {
        return accessPort > 0 ? accessPort : defaultPort;
    }

    /** The server verify key (Base64 of the public key info) set with the host, else the default. */
    public static String getVerifyKey(String defaultKey) {
        return TextUtils.isEmpty(verifyKey) ? defaultKey : verifyKey;
    }

    public static void setUserId(String uuid) {
        userId = uuid == null ? "" : uuid;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    public static Context getContext() {
        return context;
    }

    public static int getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appId + "_" + bundleName;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getBundleName() {
        return bundleName;
    }

    public static String getPackageName() {
        return bundleName;
    }

    public static String getHostPackageName() {
        return bundleName;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getLogTag() {
        return "halley-" + appId;
    }

    public static String getTag() {
        return getLogTag();
    }

    public static String getCallbackKey() {
        return appId + "_" + android.os.Process.myPid();
    }

    public static String getNameSuffix() {
        return "";
    }

    public static String getPrefsSuffix() {
        return String.valueOf(appId);
    }

    public static int getExtraData() {
        return 0;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static boolean isTestEnv() {
        return testMode;
    }

    public static boolean isTest() {
        return testMode;
    }

    public static boolean isSdkMode() {
        return sdkMode;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Handler of halley's own worker thread. */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("halley_worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
