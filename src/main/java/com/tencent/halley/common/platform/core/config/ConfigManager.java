package com.tencent.halley.common.platform.core.config;

import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.platform.PlatformUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Small per-app values the platform hands out: config strings by key, the session id and auth
 * token per app key. Kept in memory and in the platform preferences.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getConfig(String key) {
        String v = this.values.get(key);
        if (v == null) {
            try {
                v = PlatformUtil.getPrefString("cfg_" + key, "", false);
            } catch (Throwable t) {
                v = "";
            }
        }
        return v;
    }

    public void setConfig(String key, String value) {
        this.values.put(key, value == null ? "" : value);
        PlatformUtil.savePrefString("cfg_" + key, value, false);
    }

    public void setSessionId(String appKey, String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            setConfig("session_" + appKey, sessionId);
        }
    }

    /** This app's auth token for the platform, "" when none was given. */
    public String getAuthToken() {
        return getConfig("token_" + HalleyContext.getAppKey());
    }

    /** The access ip saved for a network type, "" when none. */
    public static String getIpByNetType(int netType) {
        return INSTANCE.getConfig("ip_" + netType);
    }
}
