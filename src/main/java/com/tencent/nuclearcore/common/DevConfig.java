/*
 * Reads a developer override from files in FileStorage's root directory. dev_config.aid supplies
 * APP_STATUS and a time. When the status is exactly "DEV" and the time falls within the last day,
 * getChannelId reads assistant_setting.ini into the static settingsCache and returns its
 * QUA_ChannelId. getInstance builds the singleton and loads dev_config.aid once. settingsCache is
 * not reread while it holds entries.
 */
package com.tencent.nuclearcore.common;

import android.text.TextUtils;

import com.tencent.nuclearcore.common.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DevConfig {
    public static DevConfig instance;
    public static HashMap<String, String> settingsCache;
    public String appStatus = "";
    public long configTime = 0;

    public static synchronized DevConfig getInstance() {
        if(instance == null) {
            instance = new DevConfig();
            instance.loadDevConfig();
        }
        return instance;
    }

    /**
     * The match is exact and case-sensitive.
     */
    public boolean isDevStatus(String status) {
        return !TextUtils.isEmpty(status) && status.equals("DEV");
    }

    public void loadDevConfig()
    {
        String configPath = FileStorage.getRootDir(null) + File.separator + "dev_config.aid";
        Map<String, String> map = FileStorage.readConfig(configPath);
        Logger.debug("Config", "************* init devConfig" + map );
        if(map.containsKey("APP_STATUS")) {
            String status = map.get("APP_STATUS");
            if(isDevStatus(status)) {
                this.appStatus = status;
                if(map.containsKey("time")) {
                    String time = map.get("time");
                    // The time is read as epoch milliseconds, since isConfigFresh compares it with
                    // currentTimeMillis. An empty value or "NA" leaves configTime at 0.
                    if (!TextUtils.isEmpty(time) && !time.equals("NA")) {
                        this.configTime = NumberUtils.toLong(time.trim());
                    }
                }
            }
        }
    }

    // 配置时间在最近一天内才有效
    public boolean isConfigFresh() {
        long now = System.currentTimeMillis();
        long elapsed = now - this.configTime;
        boolean fresh;
        // If time is one hour ago, elapsed is 3,600,000, which is inside the window of 86,400,000.
        // A future time or the default 0 falls outside.
        if(elapsed > 0L && elapsed < 86400L * 1000L ) {
            fresh = true;
        } else {
            fresh = false;
        }

        return fresh;
    }

    public String getChannelId() {
        String ret;
        if(isDevConfigValid()) {
            this.loadAssistantSettings();
            if (DevConfig.settingsCache.containsKey("QUA_ChannelId")) {
                String channelId = DevConfig.settingsCache.get("QUA_ChannelId");
                // The value "-1" counts as no override, and the result is then "".
                if (!settingsCache.get("QUA_ChannelId").equals("-1")) {
                    Logger.debug("Config", "****************** getChannelId=" + channelId);
                    ret = settingsCache.get("QUA_ChannelId");
                    return ret;
                }
            }
        }

        ret = "";
        return ret;
    }

    public boolean isDevConfigValid() {
        return isDevStatus(this.appStatus) && this.isConfigFresh();
    }

    public void loadAssistantSettings() {
        // An empty or unreadable file leaves the cache empty, so the next call tries again.
        if (DevConfig.settingsCache.isEmpty()) {
            String configPath = FileStorage.getRootDir(null) + File.separator + "assistant_setting.ini";
            Map<String, String> assistantSettings = FileStorage.readConfig(configPath);
            if (assistantSettings != null && assistantSettings.size() > 0) {
                 settingsCache.putAll(assistantSettings);
            }

        }
    }

    static {
        settingsCache = new HashMap();
    }
}
