/*
 * Drives plugin downloads and installs through CoreRouter messages. doPluginListDownload checks
 * each PluginDownloadInfo against version limits and deletes earlier files whose names start with
 * the plugin package name. It then asks the router's Net domain to start a download described by a
 * DownloadInfo that carries the plugin's download ticket. The router later delivers code 1010 or
 * 1007 with a parceled DownloadInfo to handleEvent, and the ticket is used to find the matching
 * PluginDownloadInfo through GetPluginListEngine. On completion the file path is saved and the
 * plugin is installed on a TaskExecutor thread; on failure, message 1023 is dispatched.
 */
package com.tencent.nuclearcore.multipush.plugin;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.downloader.DownloadInfo;
import com.tencent.nuclearcore.multipush.cache.MultiPushCache;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginDownloadInfo;
import com.tencent.nuclearcore.multipush.report.MultiPushReportManager;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;

import java.io.File;
import java.util.List;

public class DownloadPluginManager implements MessageHandler {
    public static final String TAG = DownloadPluginManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads. Because the private constructor registers the router
     * listeners, they are active from the first use of the class.
     */
    public static DownloadPluginManager mInstance = new DownloadPluginManager();

    private DownloadPluginManager() {
        registerEventHandler();
    }

    public static DownloadPluginManager getInstance() {
        return mInstance;
    }

    /**
     * Returns null for a null input or an empty download URL. Otherwise it copies the ticket, URL,
     * file size and digest into a new DownloadInfo of type PLUGIN, with the digest used as the
     * expected MD5.
     */
    public DownloadInfo createDownloadInfo(PluginDownloadInfo pluginDownloadInfo) {
        if (pluginDownloadInfo == null || TextUtils.isEmpty(pluginDownloadInfo.downUrl)) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "pluginInfo is null or downUrl is empty!");
            }
            return null;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.downloadTicket = pluginDownloadInfo.downloadTicket;
        downloadInfo.type = DownloadInfo.DownloadType.PLUGIN;
        downloadInfo.url = pluginDownloadInfo.downUrl;
        downloadInfo.fileSize = pluginDownloadInfo.fileSize;
        downloadInfo.fileMd5 = pluginDownloadInfo.digest;
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, downloadInfo.toString());
        }
        return downloadInfo;
    }

    /**
     * Removes every file in the plugin directory whose name begins with the plugin package name.
     * The match is a plain prefix: for the package name com.example.a, a file named
     * com.example.ab.apk would be deleted too.
     */
    public void deleteOldPluginFile(PluginDownloadInfo pluginInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (pluginInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "pluginInfo is null!");
            }
            return;
        }
        String fileNamePrefix = pluginInfo.pluginPackageName;
        if (MultiPushConstant.DEBUG) {
            Flow.warning(TAG, "fileNamePrefix： " + fileNamePrefix);
        }
        String pluginDir = FileStorage.getPluginDir();
        if (MultiPushConstant.DEBUG) {
            Flow.warning(TAG, "pluginDir： " + pluginDir);
        }
        // When FileStorage returns no plugin directory, or listFiles returns null or an empty
        // array, the method does nothing.
        if (pluginDir != null) {
            File dir = new File(pluginDir);
            if (dir != null) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.getName().startsWith(fileNamePrefix)) {
                            if (MultiPushConstant.DEBUG) {
                                Flow.next(TAG, "delete apk: " + file.getName());
                            }
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Entries are handled in list order, and for each accepted entry the old files are deleted
     * before its download is requested.
     */
    public void doPluginListDownload(List<PluginDownloadInfo> downloadInfoList) {
        if (MultiPushConstant.DEBUG) {
            Flow.start(TAG);
        }
        if (downloadInfoList == null || downloadInfoList.size() == 0) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "downloadInfoList == null || downloadInfoList.size() == 0, return!");
            }
            return;
        }
        // Null entries, entries without a download URL and entries rejected by the filter are
        // skipped. Each remaining entry is cleared and then downloaded.
        for (PluginDownloadInfo info : downloadInfoList) {
            if (info == null) {
                if (MultiPushConstant.DEBUG) {
                    Flow.warning(TAG, "info is null!");
                }
            } else if (filterPluginDownloadInfo(info) && !TextUtils.isEmpty(info.downUrl)) {
                deleteOldPluginFile(info);
                startDownloadPlugin(info);
            }
        }
    }

    /**
     * A zero minimum means no requirement. Otherwise the plugin is accepted only if minSdkVersion
     * is at most MultiPushConstant.SDK_VERSION, minAppVersion is at most the app version code,
     * and minApiLevel is at most the device API level. For example, minApiLevel 21 on API level
     * 19 returns false.
     */
    public boolean filterPluginDownloadInfo(PluginDownloadInfo downloadInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (downloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "downloadInfo is null, return false!");
            }
            return false;
        } else if (downloadInfo.minSdkVersion.intValue() != 0 && downloadInfo.minSdkVersion.intValue() > MultiPushConstant.SDK_VERSION) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "minSdkVersion: " + downloadInfo.minSdkVersion + ", SDK_VERSION: " + MultiPushConstant.SDK_VERSION + " return false!");
            }
            return false;
        } else if (downloadInfo.minAppVersion.intValue() != 0 && downloadInfo.minAppVersion.intValue() > Global.getVersionCode()) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "minAppVersion: " + downloadInfo.minAppVersion + ", AppVersionCode: " + Global.getVersionCode() + " return false!");
            }
            return false;
        } else if (downloadInfo.minApiLevel.intValue() == 0 || downloadInfo.minApiLevel.intValue() <= Build.VERSION.SDK_INT) {
            return true;
        } else {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "minApiLevel: " + downloadInfo.minApiLevel + ", Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT + " return false!");
            }
            return false;
        }
    }

    /**
     * Runs when the router reports a finished download. The end time point is recorded before the
     * ticket lookup, so it is logged even when no matching PluginDownloadInfo exists.
     */
    public void handleDownloadComplete(DownloadInfo downloadInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "downloadInfo: " + (downloadInfo == null ? null : downloadInfo.toString()));
        }
        if (downloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "downloadInfo is null!");
            }
            return;
        }
        MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_End);
        final PluginDownloadInfo pluginDownloadInfo = GetPluginListEngine.getInstance().getPluginDownloadInfo(downloadInfo.downloadTicket);
        if (pluginDownloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "pluginDownloadInfo is null!");
            }
            return;
        }
        // The path must be set before the record is persisted and before the install task reads it
        // from the same object.
        pluginDownloadInfo.filePath = downloadInfo.getFilePath();
        PluginDataInfoManager.getInstance().updatePluginDownloadInfo(pluginDownloadInfo);
        // Installation runs on a TaskExecutor thread, so this method can return before the install
        // finishes.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MultiPushConstant.DEBUG) {
                        Flow.next(DownloadPluginManager.TAG,  "start install plugin!");
                    }
                    // A failed install calls registerPlatform. Any exception is caught, logged
                    // only when debug is on, and also leads to registerPlatform.
                    if (!PluginInstallManager.getInstance().installPlugin(AppContext.getContext(), pluginDownloadInfo.filePath, pluginDownloadInfo.pluginPackageName, pluginDownloadInfo.type.intValue(), true)) {
                        PluginUtil.registerPlatform(MultiPushCache.getUid(), "", 0);
                    }
                } catch (Exception e) {
                    if (MultiPushConstant.DEBUG) {
                        Flow.err(DownloadPluginManager.TAG, "Exception: " + e.getMessage());
                    }
                    PluginUtil.registerPlatform(MultiPushCache.getUid(), "", 0);
                }
            }
        });
        if (MultiPushConstant.DEBUG) {
            Flow.end(TAG);
        }
    }

    /**
     * Unlike handleDownloadComplete, this method records the end time point only after the ticket
     * matches a known PluginDownloadInfo. It then passes the failure on by dispatching message
     * 1023 through CoreRouter.
     */
    public void handleDownloadFail(DownloadInfo downloadInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (downloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "downloadInfo is null!");
            }
            return;
        }
        PluginDownloadInfo pluginDownloadInfo = GetPluginListEngine.getInstance().getPluginDownloadInfo(downloadInfo.downloadTicket);
        if (pluginDownloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "pluginDownloadInfo is null!");
            }
            return;
        }
        MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_End);
        CoreRouter.getInstance().dispatchMessage(PluginUtil.getMessage(1023));
    }

    /**
     * Dispatches router messages by code. The DownloadInfo is taken from the message bundle under
     * the key downloadInfo, and each handler null-checks it.
     */
    @Override
    public void handleEvent(Message message) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "Message: " + (message == null ? null : Integer.valueOf(message.what)));
        }
        Bundle data = message.getData();
        if (data == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "Message data is null, return");
            }
            return;
        }
        // The bundle needs a class loader that can find DownloadInfo to unmarshal the parcelable
        // stored under downloadInfo.
        data.setClassLoader(DownloadInfo.class.getClassLoader());
        DownloadInfo downloadInfo = data.getParcelable("downloadInfo");
        // Of the six codes registered in registerEventHandler, only 1007 and 1010 lead to a
        // handler call; the others return here without action.
        switch (message.what) {
            case 1007:
                handleDownloadFail(downloadInfo);
                return;
            case 1010:
                handleDownloadComplete(downloadInfo);
                return;
            default:
                return;
        }
    }

    /**
     * Called from the private constructor. Registers this instance with CoreRouter for six message
     * codes, the same set that unregisterEventHandler removes.
     */
    public void registerEventHandler() {
        CoreRouter.getInstance().registerListener(1002, this);
        CoreRouter.getInstance().registerListener(1003, this);
        CoreRouter.getInstance().registerListener(1005, this);
        CoreRouter.getInstance().registerListener(1010, this);
        CoreRouter.getInstance().registerListener(1009, this);
        CoreRouter.getInstance().registerListener(1007, this);
    }

    /**
     * The start time point is recorded before the null check, so a null argument is still counted
     * as a start.
     */
    public void startDownloadPlugin(PluginDownloadInfo pluginDownloadInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_Start);
        if (pluginDownloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "downLoadInfo == null, return!");
            }
            return;
        }
        DownloadInfo downloadInfo = createDownloadInfo(pluginDownloadInfo);
        // The CContext names the router domain, the method to call and the interceptor class, and
        // carries the DownloadInfo in its extras under downloadInfo.
        CContext cContext = new CContext();
        cContext.domain = "Net";
        cContext.method = "startDownload";
        cContext.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        cContext.extras.putParcelable("downloadInfo", downloadInfo);
        // Synchronous call routed by the domain in cContext. The returned ticket is only
        // logged here.
        Object ret = CoreRouter.getInstance().syncInvoke(null, null, cContext);
        // The instanceof check also excludes null; the ticket comes back in the extras under the
        // key result.
        if (ret != null && (ret instanceof CContext)) {
            ((CContext) ret).extras.setClassLoader(DownloadInfo.class.getClassLoader());
            String downloadTicket = ((CContext) ret).extras.getString("result");
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "downloadTicket: " + downloadTicket);
            }
        }
    }

    /**
     * Removes the listeners for the same six codes that registerEventHandler adds; nothing in this
     * class calls it.
     */
    public void unregisterEventHandler() {
        CoreRouter.getInstance().unregisterListener(1002,  this);
        CoreRouter.getInstance().unregisterListener(1003,  this);
        CoreRouter.getInstance().unregisterListener(1005,  this);
        CoreRouter.getInstance().unregisterListener(1010,  this);
        CoreRouter.getInstance().unregisterListener(1009,  this);
        CoreRouter.getInstance().unregisterListener(1007,  this);
    }
}
