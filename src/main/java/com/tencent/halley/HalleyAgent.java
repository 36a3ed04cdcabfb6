package com.tencent.halley;

import com.tencent.halley.access.tcp.IAccessClient;
import com.tencent.halley.access.tcp.impl.TcpAccessClient;
import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.PlatformManager;
import com.tencent.halley.downloader.Downloader;

/**
 * Entry point of the halley SDK: init once per process, then take the access client (requests to
 * the access server over its own TCP protocol) and the downloader.
 */
public final class HalleyAgent {
    private static volatile boolean inited = false;
    private static Downloader downloader;

    private HalleyAgent() {
    }

    public static synchronized void init(HalleyInitParam param) {
        if (param == null || param.getContext() == null) {
            throw new IllegalArgumentException("HalleyInitParam or its context is null");
        }
        if (inited) {
            return;
        }
        HalleyContext.init(param.getContext(), param.getAppId(), param.getUuid(), param.getChannelId());
        HalleyContext.setAccessAddress(param.getAccessHost(), param.getAccessPort(), param.getAccessKey());
        inited = true;
    }

    public static boolean isInit() {
        return inited;
    }

    public static void setFileLog(boolean enabled, boolean debug) {
        HalleyLog.setFileLog(enabled, debug);
    }

    private static void checkInit() {
        if (!inited) {
            throw new IllegalStateException("HalleyAgent not init");
        }
    }

    public static IAccessClient getAccessClient(HalleyInitParam param) {
        checkInit();
        return TcpAccessClient.getInstance();
    }

    public static synchronized Downloader getDownloader(HalleyInitParam param) {
        checkInit();
        if (downloader == null) {
            downloader = new Downloader();
        }
        return downloader;
    }

    public static void updateUuid(String uuid) {
        HalleyContext.setUserId(uuid);
    }

    /**
     * Makes sure the platform service (push connection) of this app is running.
     */
    public static void keepPlatformAlive() {
        checkInit();
        PlatformManager.getInstance().keepAlive();
    }
}
