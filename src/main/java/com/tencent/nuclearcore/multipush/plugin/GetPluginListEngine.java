/*
 * Fetches the server's plugin update list, merges it with the locally stored plugin records and
 * passes the plugins that need downloading to DownloadPluginManager. sendRequest builds a
 * PluginUpdateRequest from the stored tactics time and the local plugins of this device's type,
 * then sends it through CoreRouter to the "Net" domain with GetPluginListCallback as listener. A
 * successful response is decoded and handed to doRequestSuccessCallback; any other outcome
 * dispatches message 1022. pluginInfoList is loaded from PluginDataInfoManager at construction,
 * reloaded by the getters when null or empty, and edited in place by the merge alongside the
 * database rows saved and deleted there.
 */
package com.tencent.nuclearcore.multipush.plugin;

import android.os.Build;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.HttpChunkListener;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginDownloadInfo;
import com.tencent.litchi.common.jce.FileBaseInfo;
import com.tencent.litchi.common.jce.PluginUpdateRequest;
import com.tencent.litchi.common.jce.PluginUpdateResponse;
import com.tencent.litchi.common.jce.TacticsDetail;
import com.tencent.nuclearcore.multipush.report.MultiPushReportManager;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;
import com.tencent.nuclearcore.multipush.utils.SHA1;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetPluginListEngine {
    public static final String GET_PLUGIN_LIST_URL = "http://push.example/pluginupdate";
    public static final String MULTI_PUSH_PLUGIN_LOCAL_VERSION = "multi_push_plugin_local_version";
    public static final String TAG = GetPluginListEngine.class.getSimpleName();
    /**
     * Created during class initialization, so the constructor's database read runs at that point
     * rather than lazily.
     */
    private static GetPluginListEngine mInstance = new GetPluginListEngine();
    /**
     * One listener serves every request and ignores requestId, so overlapping requests are all
     * handled the same way.
     */
    private GetPluginListCallback callback = new GetPluginListCallback();
    /**
     * Shared cache of plugin records: the merge adds and removes entries, and the getters may
     * replace the whole list with a fresh database read.
     */
    public List<PluginDownloadInfo> pluginInfoList = null;

    class GetPluginListCallback implements HttpChunkListener {
        GetPluginListCallback() {
        }

        @Override
        public void onHttpChunked(int requestId, int errorCode, boolean isFinal, byte[] data) {
            if (MultiPushConstant.DEBUG) {
                Flow.end(GetPluginListEngine.TAG, "requestId: " + requestId + ", errCode: " + errorCode + ", response.size:  " + (data == null ? 0 : data.length));
            }
            // Success needs errorCode 0 and a non-empty body; a null or empty body or any non-zero
            // code takes the failure path below.
            if (errorCode == 0 && data != null && data.length != 0) {
                // A null decode result is tolerated, since doRequestSuccessCallback returns early
                // on null.
                PluginUpdateResponse response = (PluginUpdateResponse) JceCodec.decodeStruct(data, PluginUpdateResponse.class);
                GetPluginListEngine.this.doRequestSuccessCallback(response);
                // The end time point is recorded on both paths, closing the timing started in
                // sendRequest.
                MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_List_End);
                return;
            }
            MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_List_End);
            // Failure is announced to other components as routed message 1022 built by PluginUtil.
            CoreRouter.getInstance().dispatchMessage(PluginUtil.getMessage(1022));
        }
    }

    private GetPluginListEngine() {
        // Seeds the cache from the database so the first merge compares against plugins already
        // stored.
        this.pluginInfoList = PluginDataInfoManager.getInstance().getAllPluginDownloadInfo();
    }

    /**
     * The static synchronized method and the inner block lock the same class monitor; the instance
     * already exists, so this only returns it.
     */
    public static synchronized GetPluginListEngine getInstance() {
        synchronized (GetPluginListEngine.class) {
            return mInstance;
        }
    }

    /**
     * Returns null when tacticsDetail or its fileBaseInfo is missing. id, minSdkVersion,
     * minApiLevel and minAppVersion arrive as strings and go through Integer.parseInt, so a
     * non-numeric or null value throws NumberFormatException instead of returning null; id "12"
     * becomes pluginId 12.
     */
    public PluginDownloadInfo createPluginDownloadInfo(TacticsDetail tacticsDetail) {
        if (tacticsDetail == null || tacticsDetail.fileBaseInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "tacticsDetail == null || tacticsDetail.fileBaseInfo == null");
            }
            return null;
        }
        FileBaseInfo fileBaseInfo = tacticsDetail.fileBaseInfo;
        PluginDownloadInfo downloadInfo = new PluginDownloadInfo();
        downloadInfo.pluginId = Integer.parseInt(fileBaseInfo.id);
        downloadInfo.name = fileBaseInfo.name;
        downloadInfo.desc = fileBaseInfo.desc;
        downloadInfo.fileSize = fileBaseInfo.size;
        downloadInfo.minSdkVersion = Integer.parseInt(fileBaseInfo.minSdkVersion);
        downloadInfo.downUrl = fileBaseInfo.url;
        downloadInfo.type = fileBaseInfo.type;
        downloadInfo.pluginPackageName = fileBaseInfo.pkgName;
        // getPluginDownloadInfo matches records by this ticket, so there the package name is what
        // identifies a download.
        downloadInfo.downloadTicket = fileBaseInfo.pkgName;
        downloadInfo.minApiLevel = Integer.parseInt(fileBaseInfo.minApiLevel);
        downloadInfo.minAppVersion = Integer.parseInt(fileBaseInfo.minAppVersion);
        downloadInfo.startActivity = fileBaseInfo.startActivity;
        downloadInfo.imgUrl = fileBaseInfo.bannerUrl;
        downloadInfo.digest = fileBaseInfo.digest;
        downloadInfo.version = fileBaseInfo.versionCode;
        downloadInfo.priority = tacticsDetail.priority;
        downloadInfo.updateTime = tacticsDetail.updateTime;
        downloadInfo.status = tacticsDetail.status;
        downloadInfo.netType = tacticsDetail.netType;
        return downloadInfo;
    }

    /**
     * Null responses and empty tacticsList return before anything is saved, so the stored tactics
     * time only advances when the server sent at least one entry. Each entry is matched to the
     * cache by pluginId, the ones needing a download are collected, sorted by priority and handed
     * to DownloadPluginManager.
     */
    public void doRequestSuccessCallback(JceStruct response) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (response == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "response is null!");
            }
            return;
        }
        List<TacticsDetail> pluginTacticsList = ((PluginUpdateResponse) response).tacticsList;
        if (pluginTacticsList == null || pluginTacticsList.size() == 0) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "pluginTacticsList == null or pluginTacticsList.size == 0");
            }
            return;
        }
        PluginDataInfoManager.getInstance().savePluginUpdateResponse((PluginUpdateResponse) response);
        // serverTacticsTime is kept twice, as a long setting and as a string, the two sources
        // getLocalTacticsTime reads in that order.
        PluginUtil.setSettings("", MULTI_PUSH_PLUGIN_LOCAL_VERSION, ((PluginUpdateResponse) response).serverTacticsTime);
        PluginUtil.setMultiPushPluginLocalVersion("" + ((PluginUpdateResponse) response).serverTacticsTime);
        // Holds plugins to download; some are queued without a new database row, when only the
        // local file is missing or damaged.
        List<PluginDownloadInfo> newPluginDownloadInfo = new ArrayList();
        for (TacticsDetail tacticsDetail : pluginTacticsList) {
            boolean alreadySaved;
            PluginDownloadInfo downloadInfo = createPluginDownloadInfo(tacticsDetail);
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "downloadInfo.toString: " + (downloadInfo == null ? null : downloadInfo.toString()));
            }
            if (downloadInfo != null) {
                alreadySaved = false;
                for (int k = 0; k < this.pluginInfoList.size(); k++) {
                    PluginDownloadInfo info = this.pluginInfoList.get(k);
                    if (MultiPushConstant.DEBUG) {
                        Flow.next(TAG, "info.toString: " + (info == null ? null : info.toString()));
                    }
                    if (info != null && info.pluginId == downloadInfo.pluginId) {
                        alreadySaved = true;
                        if (MultiPushConstant.DEBUG) {
                            Flow.next(TAG, " [plugin] name: " + info.name + ", pkgName: " + info.pluginPackageName + ", pluginId: " + info.pluginId + ", version: " + info.version + " has saved in load!");
                        }
                        // First case: server version is higher or the digest differs, e.g. local
                        // version 3 and server version 4. The old record leaves both cache and
                        // database and the new one is saved and queued; the break is required
                        // because the list being indexed was just modified.
                        if (info.version.intValue() < downloadInfo.version.intValue() || !info.digest.equals(downloadInfo.digest)) {
                            this.pluginInfoList.remove(info);
                            PluginDataInfoManager.getInstance().deletePluginDownloadInfo(info);
                            this.pluginInfoList.add(downloadInfo);
                            newPluginDownloadInfo.add(downloadInfo);
                            if (MultiPushConstant.DEBUG) {
                                Flow.next(TAG, "同一类插件有新版本-old: " + info + " new: " + downloadInfo);
                            }
                            PluginDataInfoManager.getInstance().savePluginDownloadInfo(downloadInfo);
                            break;
                        } else if (TextUtils.isEmpty(info.filePath) || !new File(info.filePath).exists()) {
                            if (MultiPushConstant.DEBUG) {
                                Flow.next(TAG, "info.filePath is null or file not exists, restart download!");
                            }
                            newPluginDownloadInfo.add(downloadInfo);
                            break;
                        } else if (!info.digest.equals(SHA1.getFileSHA1(new File(info.filePath)))) {
                            if (MultiPushConstant.DEBUG) {
                                Flow.next(TAG, "local file info.digest don't match, restart download!");
                            }
                            newPluginDownloadInfo.add(downloadInfo);
                            break;
                        }
                    }
                }
                // A pluginId not found in the cache is new: appended to the cache, queued and
                // saved as a new row.
                if (!(alreadySaved)) {
                    this.pluginInfoList.add(downloadInfo);
                    newPluginDownloadInfo.add(downloadInfo);
                    if (MultiPushConstant.DEBUG) {
                        Flow.next(TAG, "添加一个新插件 " + downloadInfo + "\n同时保存到数据库");
                    }
                    PluginDataInfoManager.getInstance().savePluginDownloadInfo(downloadInfo);
                }
            }
        }
        // Nothing new or broken, so DownloadPluginManager is not called.
        if (newPluginDownloadInfo.size() == 0) {
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "没有插件更新, 不做逻辑处理，直接返回！");
            }
            return;
        }
        for (PluginDownloadInfo downloadInfo2 : newPluginDownloadInfo) {
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "newPluginDownloadInfo: " + downloadInfo2.toString());
            }
        }
        try {
            // Ascending by priority, so priorities 5, 1, 3 download as 1, 3, 5. If sorting throws,
            // the exception is logged below and the download still starts in whatever order the
            // list is in.
            Collections.sort(newPluginDownloadInfo, new Comparator<PluginDownloadInfo>() {
                public int compare(PluginDownloadInfo src, PluginDownloadInfo dst) {
                    return src.priority.intValue() - dst.priority.intValue();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, e.getMessage());
            }
        }
        DownloadPluginManager.getInstance().doPluginListDownload(newPluginDownloadInfo);
    }

    /**
     * Returns the cache object itself, reloading from the database when it is null or empty, so
     * changes made by callers affect the cache.
     */
    public List<PluginDownloadInfo> getAllPluginDownloadInfo() {
        if (this.pluginInfoList == null || this.pluginInfoList.size() == 0) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "pluginInfoList is empty!");
            }
            this.pluginInfoList = PluginDataInfoManager.getInstance().getAllPluginDownloadInfo();
        }
        return this.pluginInfoList;
    }

    /**
     * Builds the local inventory sent to the server: for each stored plugin of the given type only
     * update time, package name, version, digest, id as text and type are filled. A null or empty
     * lookup gives an empty list, never null, which sendRequest relies on when it logs size().
     */
    public ArrayList<TacticsDetail> getLocalTacticsDetailList(int type) {
        ArrayList<TacticsDetail> tacticsDetailList = new ArrayList();
        List<PluginDownloadInfo> downloadInfos = getPluginDownloadInfosByType(type);
        if (downloadInfos == null || downloadInfos.size() == 0) {
            Logger.debug(TAG, "[pushdev] downloadInfos is empty!");
        } else {
            for (PluginDownloadInfo info : downloadInfos) {
                if (info != null) {
                    TacticsDetail detail = new TacticsDetail();
                    FileBaseInfo fileBaseInfo = new FileBaseInfo();
                    detail.updateTime = info.updateTime;
                    fileBaseInfo.pkgName = info.pluginPackageName;
                    fileBaseInfo.versionCode = info.version;
                    fileBaseInfo.digest = info.digest;
                    fileBaseInfo.id = "" + info.pluginId;
                    fileBaseInfo.type = info.type;
                    detail.fileBaseInfo = fileBaseInfo;
                    if (MultiPushConstant.DEBUG) {
                        Flow.next(TAG, "tacticsDetail, pkgName: " + fileBaseInfo.pkgName + ", versionCode: " + fileBaseInfo.versionCode + ", digest: " + fileBaseInfo.digest);
                    }
                    tacticsDetailList.add(detail);
                }
            }
        }
        return tacticsDetailList;
    }

    public long getLocalTacticsTime() {
        // -1 means no long setting was stored; the string copy is then tried, and unparseable text
        // is ignored, leaving -1.
        long localServerVersion = PluginUtil.getLong("", MULTI_PUSH_PLUGIN_LOCAL_VERSION, -1);
        if (localServerVersion == -1) {
            String localTacticsTime = PluginUtil.getMultiPushPluginLocalVersion();
            if (!TextUtils.isEmpty(localTacticsTime)) {
                try {
                    localServerVersion = Long.parseLong(localTacticsTime);
                } catch (Exception e) {
                }
            }
        }
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "localServerVersion: " + localServerVersion);
        }
        return localServerVersion;
    }

    /**
     * First record whose non-empty ticket equals downloadTicket wins; null when the cache and
     * database are empty or nothing matches.
     */
    public PluginDownloadInfo getPluginDownloadInfo(String downloadTicket) {
        if (this.pluginInfoList == null || this.pluginInfoList.size() == 0) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "pluginInfoList is empty!");
            }
            this.pluginInfoList = PluginDataInfoManager.getInstance().getAllPluginDownloadInfo();
        }
        if (this.pluginInfoList == null || this.pluginInfoList.size() <= 0) {
            return null;
        }
        for (PluginDownloadInfo info : this.pluginInfoList) {
            if (!TextUtils.isEmpty(info.downloadTicket) && info.downloadTicket.equals(downloadTicket)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns null when no records exist at all, but an empty list when records exist and none has
     * this type.
     */
    public List<PluginDownloadInfo> getPluginDownloadInfosByType(int type) {
        if (this.pluginInfoList == null || this.pluginInfoList.size() == 0) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "pluginInfoList is empty, get pluginDownloadInfo from DB!");
            }
            this.pluginInfoList = PluginDataInfoManager.getInstance().getAllPluginDownloadInfo();
        }
        if (this.pluginInfoList == null || this.pluginInfoList.size() == 0) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "pluginInfoList is empty!");
            }
            return null;
        }
        List<PluginDownloadInfo> localDownloadInfos = new ArrayList();
        for (PluginDownloadInfo info : this.pluginInfoList) {
            if (info.type.intValue() == type) {
                localDownloadInfos.add(info);
            }
        }
        return localDownloadInfos;
    }

    /**
     * Sends asynchronously; the response arrives later in GetPluginListCallback. Returns the id
     * the router puts under "req", or -1 when the invoke result is not a CContext.
     */
    public synchronized int sendRequest() {
        int requestId;
        if (MultiPushConstant.DEBUG) {
            Flow.start(TAG);
        }
        MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_List_Start);
        PluginUpdateRequest request = new PluginUpdateRequest();
        request.localTacticsTime = getLocalTacticsTime();
        // The same device type selects the local plugins listed here and fills deviceType below.
        request.tacticsList = getLocalTacticsDetailList(PluginUtil.getDeviceType());
        request.sdkVersion = MultiPushConstant.SDK_VERSION;
        request.apiLevel = Build.VERSION.SDK_INT;
        request.appVersion = Global.getVersionCode();
        request.deviceInfo = Build.MODEL + "_" + Build.VERSION.RELEASE;
        request.romInfo = PluginUtil.getRomInfo();
        request.deviceType = PluginUtil.getDeviceType();
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "PluginUpdateRequest: , localTacticsTime: " + request.localTacticsTime + ", tacticsList size: " + request.tacticsList.size() + ", deviceType: " + request.deviceType + ", deviceInfo: " + request.deviceInfo + ", apiLevel: " + request.apiLevel + ", appVersion: " + request.appVersion + ", romInfo: " + request.romInfo);
        }
        byte[] param = JceCodec.encodeStruct(request);
        CContext context = new CContext();
        context.domain = "Net";
        context.method = "sendHttpChunked";
        context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        // Encoded request and resolved URL go in the extras under "request" and "url" for the Net
        // domain's sendHttpChunked with the named interceptor.
        context.extras.putByteArray("request", param);
        context.extras.putString("url", PluginUtil.getServerUrl(GET_PLUGIN_LIST_URL));
        Object result = CoreRouter.getInstance().invokeWithTarget(this.callback, null, null, context);
        if (result == null || !(result instanceof CContext)) {
            requestId = -1;
        } else {
            requestId = ((CContext) result).extras.getInt("req");
        }
        return requestId;
    }
}
