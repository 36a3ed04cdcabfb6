package com.tencent.halley.common.platform;

/**
 * What the service-side platform connection passes on to its message handlers.
 */
public interface PlatformCallback {
    void onErrorCode(int errorCode);

    void onTokenChanged(String token);

    void onPushEnabledChanged(boolean enabled);

    void onTagAdded(String tag);

    void onForegroundChanged(boolean foreground);

    void onAliasAdded(String alias);

    void onKeepAlive();

    void onSchedule();

    void onSettingsChanged();
}
