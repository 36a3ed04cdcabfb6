/*
 * Stand-in for the outside stat SDK's per-event options (the SDK can't be had).
 */
package com.tencent.wxop.stat;

public class EventConfig {
    private String appKey;
    private String installChannel;
    private String appVersion;
    private boolean important;

    public EventConfig(String appKey, String installChannel, String appVersion, boolean important) {
        this.appKey = appKey;
        this.installChannel = installChannel;
        this.appVersion = appVersion;
        this.important = important;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getInstallChannel() {
        return installChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isImportant() {
        return important;
    }
}
