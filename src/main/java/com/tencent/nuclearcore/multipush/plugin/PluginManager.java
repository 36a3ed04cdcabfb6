/*
 * Picks and installs the push plugin for this device's type by comparing the newest downloaded
 * plugin record with the newest installed one, and can trigger a refresh of the plugin list. For
 * Huawei and Xiaomi device types, initPlugin sends the plugin-list request right away when the
 * core service is alive. Otherwise it sets needGetPluginList, and handleEvent sends the request
 * when a service-bind-complete event (1014) arrives from another process. The singleton is built
 * when the class loads, and its constructor registers that listener, so the deferred path needs no
 * separate setup call. checkPluginUpdate is a separate test of whether the local tactics time lags
 * the settings time.
 */
package com.tencent.nuclearcore.multipush.plugin;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginDownloadInfo;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginInfo;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PluginManager implements MessageHandler {

    public static final String TAG = PluginManager.class.getSimpleName();
    /**
     * Built eagerly, so registering with CoreRouter happens the first time PluginManager is
     * touched.
     */
    private static PluginManager mInstance = new PluginManager();

    public static final String HALLEY_PUSH_APP_ID = "halley_appid";
    public static final String HALLEY_PUSH_APP_KEY = "halley_app_key";
    public static final String HALLEY_PUSH_APP_SECRET = "halley_app_secret";

    public static final String MI_PUSH_APP_ID = "mi_push_app_id";
    public static final String MI_PUSH_APP_KEY = "mi_push_app_key";
    public static final String MI_PUSH_APP_SECRET = "mi_push_app_secret";

    public static final String MI_PLUGIN_CLASS_NAME = "com.tencent.nuclearcore.multipush.mipush.XiaoMiPushClient";

    public static final String HW_PUSH_APP_ID = "com.huawei.hms.client.appid";
    public static final String HW_PUSH_APP_KEY = "hw_push_app_key";
    public static final String HW_PUSH_APP_SECRET = "hw_push_app_secret";

    public static final String HW_PLUGIN_CLASS_NAME = "com.tencent.nuclearcore.multipush.hwpush.HwPushClient";

    /**
     * Compared against PluginUtil.getDeviceType() and against pluginType/type on the plugin
     * records; only HW and MI trigger a plugin-list refresh in initPlugin.
     */
    public static final int DEVICE_TYPE_DEFAULT = 0;
    public static final int DEVICE_TYPE_MI = 1;
    public static final int DEVICE_TYPE_HW = 2;
    public static final int DEVICE_TYPE_ERROR = -1;

    /**
     * Set by initPlugin when the service is not alive and cleared by handleEvent just before it
     * sends the deferred request, so each pending flag yields one request.
     */
    private boolean needGetPluginList = false;

    /**
     * Orders by ascending version and is used reversed, so the highest version comes first:
     * versions 3, 7, 5 become 7, 5, 3 and get(0) is version 7.
     */
    class PluginDownloadCompare implements Comparator<PluginDownloadInfo> {

        @Override
        public int compare(PluginDownloadInfo o1, PluginDownloadInfo o2) {
            return o1.version-o2.version;
        }
    }

    private PluginManager() {
        registerEventHandler();
    }

    public static PluginManager getInstance() {
        return mInstance;
    }

    /**
     * 检查插件更新
     */
    public boolean checkPluginUpdate() {

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }

        boolean result = false;

        long localTacticsTime = GetPluginListEngine.getInstance().getLocalTacticsTime();
        long settingsTacticsTime = PluginDataInfoManager.getInstance().getSettingsTacticsTime();

        // 本地策略时间早于设置的策略时间，或本地策略时间为-1时，需要检查更新
        if ((localTacticsTime < settingsTacticsTime) || (GetPluginListEngine.getInstance().getLocalTacticsTime() == -1)) {
            result = true;
        }

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "result: " + result + ", localTacticsTime: "
                    + localTacticsTime + ", settingsTacticsTime" + settingsTacticsTime);
        }

        return result;
    }

    /**
     * 获取最新插件下载信息
     */
    public PluginDownloadInfo getLatestPluginDownload(int deviceType) {

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }

        // Collections.sort below reorders this returned list object itself, not a copy made here.
        List<PluginDownloadInfo> pluginDownloadInfos = GetPluginListEngine.getInstance().getPluginDownloadInfosByType(deviceType);
        PluginDownloadInfo pluginDownloadInfo = null;
        if (pluginDownloadInfos == null || pluginDownloadInfos.size() == 0) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "getLatestPluginDownload, pluginDownloadInfos: " + pluginDownloadInfos + ",size: "
                        + (pluginDownloadInfos == null ? null : pluginDownloadInfos.size()));
            }
            return pluginDownloadInfo;
        }
        // A sort failure is only logged; get(0) then returns whatever element is first in the
        // unsorted order.
        try {
            Collections.sort(pluginDownloadInfos, Collections.reverseOrder(new PluginDownloadCompare()));
        } catch (Exception e) {
            e.printStackTrace();
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG,"Exception: " + e.getMessage());
            }
        }
        // The early return above guarantees the list is non-empty here.
        pluginDownloadInfo = pluginDownloadInfos.get(0);
        return pluginDownloadInfo;
    }

    /**
     * 获取安装插件的信息
     */
    public PluginInfo getLatestPluginInfo(int deviceType) {

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }

        // Keeps only the map values whose pluginType equals deviceType, then sorts them by
        // descending version, so get(0) is the newest installed plugin of that type.
        Map<String, PluginInfo> pluginInfoMap = PluginInstallManager.getInstance().getPluginInfoMap();
        PluginInfo pluginInfo = null;
        if (pluginInfoMap == null || pluginInfoMap.size() == 0) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "getLatestPluginInfo, pluginInfoMap: " + pluginInfoMap + ",size: "
                        + (pluginInfoMap == null ? null : pluginInfoMap.size()));
            }
            return pluginInfo;
        }
        List<PluginInfo> pluginInfos = new ArrayList<PluginInfo>();

        Iterator it = pluginInfoMap.keySet().iterator();
        while (it.hasNext()) {
            PluginInfo info = pluginInfoMap.get(it.next());
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "PluginInfo: " + info.toString());
            }
            if (info.pluginType == deviceType) {
                pluginInfos.add(info);
            }
        }
        if (pluginInfos==null || pluginInfos.size()==0) {
            return pluginInfo;
        }
        try {
            // o2 - o1 sorts descending directly, which matches the reversed comparator used for
            // download records.
            Collections.sort(pluginInfos, new Comparator<PluginInfo>() {
                @Override
                public int compare(PluginInfo o1, PluginInfo o2) {
                    return o2.version - o1.version;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG,"Exception: " + e.getMessage());
            }
        }
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, pluginInfos.get(0).toString());
        }
        pluginInfo = pluginInfos.get(0);
        return pluginInfo;
    }

    /**
     * 优先使用新包，并在检测后进行更新
     */
    public boolean initPlugin(Context context) {
        boolean result = false;

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }

        // Both lookups run before the refresh request below, so the install decision uses the
        // records already stored, not the result of that request.
        PluginDownloadInfo pluginDownloadInfo = PluginManager.getInstance().getLatestPluginDownload(PluginUtil.getDeviceType());
        PluginInfo pluginInfo = PluginManager.getInstance().getLatestPluginInfo(PluginUtil.getDeviceType());
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "downloadInfo : "
                    + (pluginDownloadInfo != null ? pluginDownloadInfo.toString() + "\npluginInfo: "
                    + (pluginInfo != null ? pluginInfo.toString() : null) : null));
        }

        //需要检查一下更新，
        if (PluginUtil.getDeviceType() == DEVICE_TYPE_HW || PluginUtil.getDeviceType() == DEVICE_TYPE_MI) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "deviceType: " + PluginUtil.getDeviceType()
                        + ", " + "send PluginUpdateRequest check update!");
            }
            if (CoreRouter.getInstance().isServiceAlive()) {
                if (MultiPushConstant.DEBUG) {
                    Flow.next(TAG, "isBinderAlive: true, star GetPluginList");
                }
                GetPluginListEngine.getInstance().sendRequest();
            } else {
                // Consumed by handleEvent when event 1014 arrives, which sends the request then.
                needGetPluginList = true;
                if (MultiPushConstant.DEBUG) {
                    Flow.next(TAG, "isBinderAlive: false, wait the message");
                }
            }
        }

        // Decision table: neither record gives false; only installed installs it; both installs
        // the download if it is newer and its file exists, otherwise the installed one; only
        // download installs it if the file exists, else false.
        if (pluginInfo == null && pluginDownloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "pluginDownloadInfo is null and pluginInstall info is null, initPlugin fail!");
            }
            result = false;
        } else if (pluginInfo != null && pluginDownloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "downloadInfo is null but pluginInstall info is not null, install by pluginInfo!");
            }
            result = PluginInstallManager.getInstance().installPlugin(context, pluginInfo.localPath, pluginInfo.packageName, pluginInfo.pluginType);
        } else if (pluginInfo != null && pluginDownloadInfo != null) {
            // Equal versions also pick the installed plugin. Example: download v3 and installed v3
            // installs from pluginInfo.localPath.
            if (pluginDownloadInfo.version <= pluginInfo.version) { // 下载的版本较低，直接使用安装版本
                if (MultiPushConstant.DEBUG) {
                    Flow.next(TAG, "downloadInfo.version <= pluginInfo.version, install by pluginInfo!");
                }
                result = PluginInstallManager.getInstance().installPlugin(context, pluginInfo.localPath, pluginInfo.packageName, pluginInfo.pluginType);
            } else { //需要校验插件是否存在，如果存在则安装下载的插件，否则按已安装插件信息安装
                // A download record can name a file that is gone; the code then falls back to the
                // installed plugin rather than failing.
                if (TextUtils.isEmpty(pluginDownloadInfo.filePath) || !(new File(pluginDownloadInfo.filePath).exists())) {
                    if (MultiPushConstant.DEBUG) {
                        Flow.warning(TAG, "downloadInfo and pluginInstall info is not null , "
                                + "downloadInfo plugin file is not exists, install by pluginInfo!");
                    }
                    result = PluginInstallManager.getInstance().installPlugin(context, pluginInfo.localPath, pluginInfo.packageName, pluginInfo.pluginType);
                } else {
                    if (MultiPushConstant.DEBUG) {
                        Flow.warning(TAG, "downloadInfo and pluginInstall info is not null ,install by downloadInfo!");
                    }
                    // Example: download v5 with an existing file and installed v3 installs from
                    // the download's filePath, pluginPackageName and type.
                    result = PluginInstallManager.getInstance().installPlugin(context, pluginDownloadInfo.filePath, pluginDownloadInfo.pluginPackageName, pluginDownloadInfo.type);
                }
            }
        } else if (pluginInfo == null && pluginDownloadInfo != null) {
            // With no installed record there is nothing to fall back to, so a missing file ends in
            // false.
            if (TextUtils.isEmpty(pluginDownloadInfo.filePath) || !new File(pluginDownloadInfo.filePath).exists()) {
                if (MultiPushConstant.DEBUG) {
                    Flow.warning(TAG, "pluginInstall info is null and downloadInfo is not null, "
                            + "but downloadInfo.filePath is not exists, initPlugin fail!");
                }
                result = false;
            } else {
                if (MultiPushConstant.DEBUG) {
                    Flow.warning(TAG, "pluginInstall info is null and "
                            + "downloadInfo is not null, , install by downloadInfo!");
                }
                result = PluginInstallManager.getInstance().installPlugin(context, pluginDownloadInfo.filePath, pluginDownloadInfo.pluginPackageName, pluginDownloadInfo.type);
            }
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public void handleEvent(Message msg) {
        // Only event 1014 is handled; other what values are ignored.
        switch (msg.what) {
            case 1014: // SYS_EVENT_SERVICEBIND_COMPLETE
                if (MultiPushConstant.DEBUG) {
                    Flow.next(TAG, "====== multipush Debug on SYS_EVENT_SERVICEBIND_COMPLETE " + msg.arg1);
                }
                // Bind events whose arg1 equals this process's pid are skipped, so only a bind
                // completed from another process sends the deferred request.
                if (msg.arg1 != android.os.Process.myPid()) {
                    if (needGetPluginList) {
                        // Cleared before sending, so a second 1014 event does not repeat the
                        // request.
                        needGetPluginList = false;
                        if (MultiPushConstant.DEBUG) {
                            Flow.next(TAG, "[Event] [SYS_EVENT_SERVICEBIND_COMPLETE] GetPluginListEngine sendRequest()");
                        }
                        GetPluginListEngine.getInstance().sendRequest();
                    }
                }
                break;
        }
    }

    /**
     * Called from the constructor; after unregisterEventHandler a pending needGetPluginList is
     * never consumed.
     */
    public void registerEventHandler() {
        CoreRouter.getInstance().registerListener(1014, this);
    }

    public void unregisterEventHandler() {
        CoreRouter.getInstance().unregisterListener(1014, this);
    }
}
