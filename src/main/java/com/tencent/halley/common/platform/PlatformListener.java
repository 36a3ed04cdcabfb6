package com.tencent.halley.common.platform;

/**
 * Events of the platform connection: connected, a data item (key, bytes, extra: the access
 * schedule), a message (the device id) and a pair (settings version and token).
 */
public interface PlatformListener {
    void onConnected();

    void onData(String key, byte[] data, String extra);

    void onMessage(String message);

    void onPair(String key, String value);
}
