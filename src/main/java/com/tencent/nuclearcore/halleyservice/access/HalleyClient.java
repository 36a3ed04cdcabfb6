/*
 * Holds the one process-wide halley setup. init builds the init parameters, lets manifest
 * meta-data override the app id, initializes HalleyAgent, and stores the access client and
 * downloader that it hands out. getAccessClient and getDownloader throw a RuntimeException until
 * init has run, so init must be called first.
 */
package com.tencent.nuclearcore.halleyservice.access;

import android.content.Context;

import com.tencent.halley.HalleyAgent;
import com.tencent.halley.HalleyInitParam;
import com.tencent.halley.access.tcp.IAccessClient;
import com.tencent.halley.downloader.Downloader;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;

public class HalleyClient {

    /**
     * Static and mutable: init replaces this default with the halley_appid meta-data value
     * whenever that value is not -1.
     */
    public static int appId = 2613;

    /**
     * Created eagerly in the static initializer, so getInstance never returns null and needs no
     * lock.
     */
    public static HalleyClient instance = null;
    static {
        instance = new HalleyClient();
    }

    private HalleyInitParam initParam;
    private IAccessClient accessClient;
    private Downloader downloader;

    private String uuid = "testUuid";
    private String channelId = "testChannelid";

    private HalleyClient() {
    }

    public static HalleyClient getInstance() {
        return instance;
    }

    public void init(Context context, String uuid, String channelId) {
        this.initParam = createInitParam(context, uuid, channelId);
        // the app id can be overridden from the manifest meta-data
        int appidFromMeta = DeviceUtil.getMetaDataInt(context, "halley_appid");
        if (appidFromMeta != -1) {
            appId = appidFromMeta;
        }
        HalleyAgent.init(initParam);
        HalleyAgent.setFileLog(false, false);
        this.accessClient = HalleyAgent.getAccessClient(initParam);
        this.downloader = HalleyAgent.getDownloader(initParam);
    }

    public void updateUuid(String uuid) {
        if (Global.debug) {
            Logger.info("HalleyClient", "[hamlingong] updateUuid uuid: " + this.uuid);
        }
        // Only forwards the new uuid to HalleyAgent; the stored initParam is left unchanged.
        HalleyAgent.updateUuid(uuid);
    }

    /**
     * Returns the first parameters ever built: once initParam is set, later calls ignore the uuid
     * and channelId they are given. A null context throws before anything is stored.
     */
    public HalleyInitParam createInitParam(Context context, String uuid, String channelId) {
        if (context == null) {
            Logger.info("HalleyClient", "[hamlingong] context is null!");
            throw new RuntimeException("context is null, throw RuntimeException");
        }
        if (initParam == null) {
            Logger.info("HalleyClient", "[hamlingong] halleyInitParam == null!");
            initParam = new HalleyInitParam(context, uuid, channelId);
        }
        return initParam;
    }

    public IAccessClient getAccessClient() {
        if (accessClient == null) {
            throw new RuntimeException("accessClient is null, throw RuntimeException!");
        }
        return accessClient;
    }

    public Downloader getDownloader() {
        if (downloader == null) {
            throw new RuntimeException("accessClient is null, throw RuntimeException!");
        }
        return downloader;
    }

    public void keepAlive() {
        HalleyAgent.keepPlatformAlive();
    }

}
