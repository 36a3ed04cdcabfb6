package com.tencent.halley.common.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.AccessStrategy;
import com.tencent.halley.common.channel.http.ProxyPolicy;
import com.tencent.halley.common.platform.push.scheduler.AccessScheduler;
import com.tencent.halley.common.platform.push.BasePushRegister;
import com.tencent.halley.common.platform.push.StateRegister;
import com.tencent.halley.common.platform.service.PlatformClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-side hub of the platform: it owns the PlatformClient (the binding to PlatformService,
 * which keeps the push connection), passes the app's push switch, tags and state to it, and
 * hands what comes back to the registers (state: device id; access scheduler: stored access
 * addresses). It also serves the cloud settings the settings handler saved and tells the
 * config/settings listeners when they change. Settings are looked up by key for the app id, the
 * bundle, then the channel.
 */
public final class PlatformManager {
    private static final PlatformManager INSTANCE = new PlatformManager();
    private final ConfigCenter configCenter = new ConfigCenter();
    private final SettingsManager settingsManager = new SettingsManager();
    private final TaskRunner taskRunner = new TaskRunner();
    private final QueryService queryService = new QueryService();
    private final ProxyPolicy proxyPolicy = new ProxyPolicy();
    private final List<BasePushRegister> registers = new ArrayList<>();
    private PlatformClient client;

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

    public ProxyPolicy getProxyPolicy() {
        return this.proxyPolicy;
    }

    public TaskRunner getTaskRunner() {
        return this.taskRunner;
    }

    /**
     * The binding to the platform service, made on first use: registers the state and access
     * scheduler registers and starts connecting.
     */
    private synchronized PlatformClient client() {
        if (this.client == null) {
            AccessScheduler scheduler = new AccessScheduler();
            AccessStrategy.setProvider(scheduler);
            synchronized (this.registers) {
                this.registers.add(new StateRegister());
                this.registers.add(scheduler);
            }
            this.client = new PlatformClient();
            this.client.setListener(new Dispatcher());
            this.client.startConnection();
        }
        return this.client;
    }

    /** Makes sure the platform service runs and its connection is alive. */
    public void keepAlive() {
        client().keepAlive();
    }

    /** Asks the platform for the cached access schedule and reloads the settings. */
    public void syncFromCache() {
        this.queryService.cached = null;
        this.settingsManager.notifyUpdated();
        this.configCenter.notifyChanged();
        client().requestSchedule();
    }

    public void syncState(int param) {
        client().syncState(param);
    }

    public void openPush(boolean open) {
        client().setPushEnabled(open);
    }

    public void addTag(String tag) {
        client().addTag(tag);
    }

    public void removeTag(String tag) {
        client().addAlias(tag);
    }

    private final class Dispatcher implements PlatformListener {
        private List<BasePushRegister> copy() {
            synchronized (PlatformManager.this.registers) {
                return new ArrayList<>(PlatformManager.this.registers);
            }
        }

        @Override
        public void onConnected() {
            for (BasePushRegister r : copy()) {
                r.onConnected();
            }
        }

        @Override
        public void onData(String key, byte[] data, String extra) {
            for (BasePushRegister r : copy()) {
                r.onData(key, data, extra);
            }
        }

        @Override
        public void onMessage(String message) {
            for (BasePushRegister r : copy()) {
                r.onMessage(message);
            }
        }

        /** New settings were saved (version, token): reload them and tell the listeners. */
        @Override
        public void onPair(String key, String value) {
            PlatformManager.this.queryService.cached = null;
            PlatformManager.this.settingsManager.notifyUpdated();
            PlatformManager.this.configCenter.notifyChanged();
            for (BasePushRegister r : copy()) {
                r.onPair(key, value);
            }
        }
    }

    /** Runs init callbacks on one background thread, in order. */
    public static final class TaskRunner {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void execute(final InitListener.Callback callback) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onInit();
                }
            });
        }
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
