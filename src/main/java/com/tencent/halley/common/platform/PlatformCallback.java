package com.tencent.halley.common.platform;

/**
 * What the service-side platform connection passes on to its message handlers.
 */
public interface PlatformCallback {
    void onErrorCode(int errorCode);

    void onTextChanged(String token);

    void onFlagChanged(boolean enabled);

    void onTextUpdated(String tag);

    void onFlagUpdated(boolean foreground);

    void onTextEvent(String alias);

    void onKeepAlive();

    void onSchedule();

    void onSettingsChanged();
}
