package com.tencent.halley.common.channel.tcp.connection.client;

import java.util.Map;

/**
 * A reply or push from the access server as ConnectionClient hands it on: the service id and
 * command it belongs to, the transport result (errorCode 0 or a local/server error with
 * errorInfo), the application's own code and content bytes, and the reply headers (extra).
 * reportParams/reportExtras/reportImmediately carry the request statistics when a request asks to report them
 * itself.
 */
public final class AppResponse {
    public String serviceId;
    public String cmd;
    public int errorCode;
    public String errorInfo;
    public int appCode;
    public byte[] content;
    public Map<String, byte[]> extra;
    public Map<String, String> reportParams;
    public Map<String, String> reportExtras;
    public boolean reportImmediately;

    public AppResponse(String serviceId, String cmd, int errorCode, String errorInfo, int appCode, byte[] content, Map<String, byte[]> extra) {
        this.serviceId = serviceId;
        this.cmd = cmd;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.appCode = appCode;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "AppResponse{serviceId=" + this.serviceId + ", cmd=" + this.cmd + ", errorCode=" + this.errorCode + ", errorInfo=" + this.errorInfo + ", appCode=" + this.appCode + ", content=" + (this.content == null ? 0 : this.content.length) + '}';
    }
}
