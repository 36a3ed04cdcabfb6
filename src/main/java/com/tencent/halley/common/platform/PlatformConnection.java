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
    void requestSchedule();

    /** Keep-alive: heartbeat when connected, else reconnect. */
    void keepAlive();

    /** Settings changed: request them again. */
    void refreshSettings();

    /** Sets the push token. */
    void setToken(String token);

    /** Push on/off. */
    void setPushEnabled(boolean enabled);

    /** Adds a tag. */
    void addTag(String tag);

    /** Adds an alias (and drops the same string from the tags). */
    void addAlias(String alias);

    /** Foreground/background. */
    void setForeground(boolean foreground);

    /** State-sync parameter / error code from the app. */
    void syncState(int id);
}
