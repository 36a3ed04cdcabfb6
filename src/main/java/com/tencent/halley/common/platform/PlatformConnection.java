package com.tencent.halley.common.platform;

/**
 * The platform (push) connection as the app uses it. In the app process PlatformClient
 * implements it by calling the PlatformService over AIDL; in the service process the
 * connection.PlatformConnection that owns the socket implements it. Events come back through the
 * PlatformListener.
 */
public interface PlatformConnection {
    void setListener(PlatformListener listener);

    void startConnection();

    /** Asks for the cached access schedule to be sent again. */
    void closeRemote();

    /** Keep-alive: heartbeat when connected, else reconnect. */
    void pauseRemote();

    /** Settings changed: request them again. */
    void resumeRemote();

    /** Sets the push token. */
    void sendMessage(String token);

    /** Push on/off. */
    void sendFlag(boolean enabled);

    /** Adds a tag. */
    void sendKey(String tag);

    /** Adds an alias (and drops the same string from the tags). */
    void sendCommand(String alias);

    /** Foreground/background. */
    void setEnabled(boolean foreground);

    /** State-sync parameter / error code from the app. */
    void sendId(int id);
}
