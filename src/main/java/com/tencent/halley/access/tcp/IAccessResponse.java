/*
 * Read-only result of an access request: error status, application code, payload, extra headers
 * and identifiers.
 */
package com.tencent.halley.access.tcp;

import java.util.Map;

public interface IAccessResponse {
    int getAppCode();
    String getCmd();
    byte[] getContent();
    int getErrorCode();
    String getErrorInfo();
    Map<String, byte[]> getExtra();
    String getServiceId();
}
