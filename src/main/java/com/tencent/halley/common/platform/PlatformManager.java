package com.tencent.halley.common.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-process hub of the platform side: the cloud settings (as the settings handler saved them) and
 * the config/settings change notifications, a task runner, the push switch and tags.
 * Settings are looked up by key for the app id, the bundle, then the channel.
 */
public final class PlatformManager {
    private static final PlatformManager INSTANCE = new PlatformManager();
    private final ConfigCenter configCenter = new ConfigCenter();
    private final SettingsManager settingsManager = new SettingsManager();
    private final ExecutorService taskRunner = Executors.newSingleThreadExecutor();
    private final QueryService queryService = new QueryService();

    private PlatformManager() {
    }

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    public ConfigCenter getConfigCenter() {
        return this.configCenter;
    }

    public SettingsManager getSettingsManager() {
        return this.settingsManager;
    }

    public QueryService getQueryService() {
        return this.queryService;
    }

    public ExecutorService getTaskRunner() {
        return this.taskRunner;
    }

    /** Settings or config were saved: reload and tell the listeners. */
    public void syncFromCache() {
        this.queryService.cached = null;
        this.settingsManager.notifyUpdated();
        this.configCenter.notifyChanged();
    }

    public void syncState(int param) {
        PlatformUtil.savePrefInt("state_sync", param, false);
    }

    public void openPush(boolean open) {
        PlatformUtil.savePrefBoolean("pushon", open, false);
    }

    public void addTag(String tag) {
        String tags = PlatformUtil.getPrefString("push_tags", "", false);
        if (!("," + tags + ",").contains("," + tag + ",")) {
            PlatformUtil.savePrefString("push_tags", TextUtils.isEmpty(tags) ? tag : tags + "," + tag, false);
        }
    }

    public void removeTag(String tag) {
        String tags = "," + PlatformUtil.getPrefString("push_tags", "", false) + ",";
        tags = tags.replace("," + tag + ",", ",");
        PlatformUtil.savePrefString("push_tags", tags.length() <= 2 ? "" : tags.substring(1, tags.length() - 1), false);
    }

    /**
     * Reads the settings JSON the settings handler keeps: {"key": value} for every app, or
     * {"appId": {...}}, {"bundle": {...}}, {"channel": {...}} for one of them.
     */
    public static final class QueryService {
        volatile JSONObject cached;

        private JSONObject load(int appId) {
            JSONObject data = this.cached;
            if (data == null) {
                try {
                    Context context = HalleyContext.getContext();
                    String name = "Halley_Cloud_Param_Content_" + appId + "_for_SettingsHandler" + (HalleyContext.isTest() ? "_test" : "");
                    SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                    String json = prefs.getString("halley_cloud_param_content", "");
                    data = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
                } catch (Throwable t) {
                    data = new JSONObject();
                }
                this.cached = data;
            }
            return data;
        }

        public String queryConfig(String key, int appId, String bundle, String channel, String pkgVal, String chlVal) {
            if (HalleyContext.getContext() == null) {
                return "";
            }
            JSONObject data = load(HalleyContext.getAppId());
            String[] scopes = {String.valueOf(appId), bundle, channel, pkgVal, chlVal};
            for (String scope : scopes) {
                if (!TextUtils.isEmpty(scope)) {
                    JSONObject part = data.optJSONObject(scope);
                    if (part != null && part.has(key)) {
                        return part.optString(key);
                    }
                }
            }
            return appId == 0 || appId == HalleyContext.getAppId() ? data.optString(key, "") : "";
        }
    }
}
