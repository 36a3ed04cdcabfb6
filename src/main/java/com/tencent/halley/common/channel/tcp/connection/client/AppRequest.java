/*
 * One application call: appId, appName and the payload are fixed at construction, while timeout,
 * seq, trace id, scene, headers and the reportByCaller flag are public mutable fields set
 * afterwards. getLogName joins id and name with a dash to tag log lines.
 */
package com.tencent.halley.common.channel.tcp.connection.client;

import com.tencent.halley.common.logging.LogTagProvider;

import java.util.Map;

public class AppRequest implements LogTagProvider {
    public final String appId;
    public final String appName;
    public final byte[] data;

    public int timeout;
    public int seq = 0;
    public String traceId;
    public String appScene;
    public Map<String, byte[]> headers;
    public boolean reportByCaller = false;

    public AppRequest(String appId, String appName, byte[] data) {
        this.appId = appId;
        this.appName = appName;
        this.data = data;
    }

    @Override
    public final String getLogName() {
        return appId + "-" + appName;
    }

    public void setAppScene(String appScene) {
        this.appScene = appScene;
    }

    @Override
    public String toString() {
        // data is appended as the array's default string, not its bytes.
        return appId + "," + appName + "," + data + "," + timeout + "," + appScene;
    }
}
