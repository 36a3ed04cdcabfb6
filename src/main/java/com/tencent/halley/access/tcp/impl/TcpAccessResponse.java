/*
 * Adapter that exposes an AppResponse through IAccessResponse. Each getter reads the matching
 * field of result at call time, so later changes to result show through. result must be non-null,
 * or every getter throws.
 */
package com.tencent.halley.access.tcp.impl;

import com.tencent.halley.access.tcp.IAccessResponse;
import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;

import java.util.Map;

public final class TcpAccessResponse implements IAccessResponse {
    /**
     * Public so the client and proxy code can read AppResponse fields the interface lacks, such as
     * reportParams, reportExtras and reportImmediately.
     */
    public AppResponse result;

    public TcpAccessResponse(AppResponse accessResponseResult) {
        this.result = accessResponseResult;
    }

    @Override
    public final int getAppCode() {
        return this.result.appCode;
    }

    @Override
    public final String getCmd() {
        return this.result.cmd;
    }

    @Override
    public final byte[] getContent() {
        return this.result.content;
    }

    @Override
    public final int getErrorCode() {
        return this.result.errorCode;
    }

    @Override
    public final String getErrorInfo() {
        return this.result.errorInfo;
    }

    @Override
    public final Map<String, byte[]> getExtra() {
        return this.result.extra;
    }

    @Override
    public final String getServiceId() {
        return this.result.serviceId;
    }
}
