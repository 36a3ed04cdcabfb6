/*
 * Request handle built by a client. Callers set a timeout, scene, extra headers and a tag before
 * sending, and can abort it.
 */
package com.tencent.halley.access.tcp;

import java.util.Map;

public interface IAccessRequest {
    void abort();
    String getCmd();
    byte[] getContent();
    String getServiceId();
    Object getTag();
    void setAppScene(String appScene);
    void setExtra(Map<String, byte[]> headers);
    void setRequestTimeout(int timeout);
    void setTag(Object tag);
}
