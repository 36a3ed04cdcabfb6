package com.tencent.halley;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * What HalleyAgent.init needs: the context, the device uuid and the channel. The app id comes from
 * the manifest meta-data "halley_appid". The access server address may be set from meta-data
 * "halley_access_host", "halley_access_port" and "halley_access_key" (the Base64 public key info
 * the server signs its hello with), or with setAccessAddress; unset values keep the built-in ones.
 */
public final class HalleyInitParam {
    private final Context context;
    private final String uuid;
    private final String channelId;
    private int appId;
    private String accessHost = "";
    private int accessPort = 0;
    private String accessKey = "";

    public HalleyInitParam(Context context, String uuid, String channelId) {
        this.context = context;
        this.uuid = uuid;
        this.channelId = channelId;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                this.appId = meta.getInt("halley_appid", 0);
                this.accessHost = meta.getString("halley_access_host", "");
                this.accessPort = meta.getInt("halley_access_port", 0);
                this.accessKey = meta.getString("halley_access_key", "");
            }
        } catch (Throwable t) {
        }
    }

    public Context getContext() {
        return this.context;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public int getAppId() {
        return this.appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAccessAddress(String host, int port, String verifyKey) {
        this.accessHost = host;
        this.accessPort = port;
        this.accessKey = verifyKey;
    }

    public String getAccessHost() {
        return this.accessHost;
    }

    public int getAccessPort() {
        return this.accessPort;
    }

    public String getAccessKey() {
        return this.accessKey;
    }
}
