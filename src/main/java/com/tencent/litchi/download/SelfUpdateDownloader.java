/*
 * Downloads an update APK through the core router and passes the router's download events to one
 * DownloadListener. download records and saves the info, then calls startDownload only if
 * checkNetworkAndConfirm passes. startDownload registers this singleton for seven event codes and
 * keeps the ticket the router returns, and cancelDownload, resumeDownload and deleteDownload act
 * only once that ticket is set. silentDownload skips the network check and runs with no listener.
 * The last DownloadInfo is serialized to a file so the constructor can reload it in the
 * background, and handleEvent unregisters every code after event 1010.
 */
package com.tencent.litchi.download;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.common.jce.AppUpdateInfo;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.util.SerializeUtil;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.cache.SecureFileCache;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.downloader.DownloadInfo;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 自升级下载功能类。
 */
public class SelfUpdateDownloader implements MessageHandler {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile SelfUpdateDownloader instance;
    /**
     * Built once when the class loads. saveDownloadInfo writes this file and loadDownloadInfo
     * reads it.
     */
    private final static String INFO_FILE_PATH = FileStorage.getFilesPath() + "/downloadInfo.obj";
    // 下载票据
    private String downloadTicket;
    // 用户是否已确认在移动网络下下载
    private boolean mobileConfirmed;
    // apk 文件名称
    private String apkFileName = "litchi.apk";
    // 下载状态回调
    private DownloadListener listener;
    /**
     * Set by download, by silentDownload, or by the background load when nothing newer has been
     * set. It is null until one of these runs, and showMobileDataDialog reads it for the size it
     * shows.
     */
    private DownloadInfo downloadInfo;

    private SelfUpdateDownloader() {
        // Loading runs on TaskExecutor, so downloadInfo may still be null right after getInstance
        // returns.
        loadDownloadInfo();
    }

    /**
     * The first null test avoids taking the lock once the instance exists. The second test inside
     * the lock stops two threads that both saw null from building two instances.
     */
    public static SelfUpdateDownloader getInstance() {
        if (null == instance) {
            synchronized (SelfUpdateDownloader.class) {
                if (null == instance) {
                    instance = new SelfUpdateDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 下载
     */
    private void startDownload(DownloadInfo info, DownloadListener listener) {
        // A null listener, which silentDownload passes, replaces any earlier listener, so
        // handleEvent then only logs.
        if (null == listener) {
            this.listener = null;
        } else {
            this.listener = listener;
        }
        // Listeners are registered before the router call so that events the download posts from
        // its start reach handleEvent.
        registerEvents();
        CContext ctx = new CContext();
        ctx.domain = "Net";
        ctx.method = "startDownload";
        ctx.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        ctx.extras.putParcelable("downloadInfo", info);
        // If the reply is null or not a CContext, downloadTicket keeps its previous value, and
        // cancel, resume and delete keep using that older ticket.
        Object object = CoreRouter.getInstance().syncInvoke(null, null, ctx);
        if (object != null && object instanceof CContext) {
            ((CContext) object).extras.setClassLoader(DownloadInfo.class.getClassLoader());
            downloadTicket = ((CContext) object).extras.getString("result");
        }
    }

    private void registerEvents() {
        CoreRouter.getInstance().registerListener(1002, this);
        CoreRouter.getInstance().registerListener(1003, this);
        CoreRouter.getInstance().registerListener(1005, this);
        CoreRouter.getInstance().registerListener(1010, this);
        CoreRouter.getInstance().registerListener(1009, this);
        CoreRouter.getInstance().registerListener(1007, this);
        CoreRouter.getInstance().registerListener(1006, this);
    }


    private void unregisterEvents() {
        CoreRouter.getInstance().unregisterListener(1002, this);
        CoreRouter.getInstance().unregisterListener(1003, this);
        CoreRouter.getInstance().unregisterListener(1005, this);
        CoreRouter.getInstance().unregisterListener(1010, this);
        CoreRouter.getInstance().unregisterListener(1009, this);
        CoreRouter.getInstance().unregisterListener(1007, this);
        CoreRouter.getInstance().unregisterListener(1006, this);
    }

    /**
     * Returns true on Wi-Fi, or on another network type once the user has chosen to continue. With
     * no network it shows a warning and returns false; the warning dismisses itself when the
     * update is forced. On an unconfirmed mobile network it opens the dialog and returns false.
     */
    private boolean checkNetworkAndConfirm() {
        boolean canDoDownload = true;
        if (NetworkUtil.isNetworkAvailable()) {
            if (NetworkUtil.getNetworkType() != ConnectivityManager.TYPE_WIFI) {
                if (this.mobileConfirmed) { //移动网络是否之前已经确认过了
                    // The confirmation is used up here, so it covers only the next download, and
                    // any later one on mobile data asks again.
                    this.mobileConfirmed = false;
                } else {
                    showMobileDataDialog();
                    canDoDownload = false;
                }
            }
            // else 是 wifi 状态，可直接下载
        } else {
            if (AppUpdateCache.getInstance().isForce()) {
                DialogUtil.showWarningAndDismiss("当前无网络连接", true);
            } else {
                DialogUtil.showWarning("当前无网络连接");
            }
            canDoDownload = false;
        }
        return canDoDownload;
    }

    /**
     * The button roles are swapped: the positive button reads cancel and the negative one reads
     * continue. Continue sets mobileConfirmed and dispatches router message 1066. Cancel on a
     * forced update finishes the current activity, but only if it is a HomeActivity.
     */
    private void showMobileDataDialog() {
        DialogUtil.DefaultDialogParams dialogParams = new DialogUtil.DefaultDialogParams() {
            @Override
            public void onPositiveClick() {
                StatLogHelper.reportEventWithIndex("", "100472","07", 1,
                        2);
                if (AppUpdateCache.getInstance().isForce()) {
                    Activity act = AppContext.getCurrentBaseActivity();
                    if (act instanceof HomeActivity) {
                        act.finish();
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onNegativeClick() {
                mobileConfirmed = true; //标示用户确认过可在非wifi下下载
                Message msg = CoreRouter.getInstance().obtainMessage();
                msg.what = 1066;
                CoreRouter.getInstance().dispatchMessage(msg);
                StatLogHelper.reportEventWithIndex("", "100472", "07", 1,
                        1);

            }
        };
        dialogParams.negativeText = "继续下载";
        dialogParams.positiveText = "取消";
        dialogParams.hasTitle = true;
        dialogParams.title = "下载提示";
        // For a forced update the dialog cannot be dismissed with back or an outside touch, and it
        // is not closed by a button click.
        if (AppUpdateCache.getInstance().isForce()) {
            dialogParams.cancelable = false;
            dialogParams.dismissOnClick = false;
            dialogParams.canceledOnTouchOutside = false;
        }

        // For example, a fileSize of 5242880 bytes gives 5242880 / 1024 / 1024 = 5.00 MB, and the
        // pattern always prints two decimals. This needs downloadInfo to be non-null, and download
        // sets it before the check that leads here.
        dialogParams.message = "检测到您当前处于移动网络环境，继续下载将耗费" + new DecimalFormat("0.00")
                .format((float) downloadInfo.fileSize / 1024.0 / 1024.0) + "MB流量，是否继续？";
        // Logs the dialog's display under the same event ids the buttons use. The buttons add an
        // index: 1 for continue and 2 for cancel.
        StatLogHelper.reportEvent("", "100472","07", 1);
        DialogUtil.showDefaultDialog(dialogParams);
    }

    /**
     * 保存downloadInfo到文件
     */
    public void saveDownloadInfo(final DownloadInfo info) {
        // The write happens on TaskExecutor, so the file may not hold this info yet when the
        // method returns.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileStorage.writeFile(SerializeUtil.marshall(info), INFO_FILE_PATH);
            }
        });
    }

    /**
     * Synchronized with silentDownload and with the background load's update of downloadInfo. The
     * info is saved before the network check, so it is persisted even when a dialog or warning
     * stops this attempt.
     */
    public synchronized void download(DownloadInfo info,DownloadListener listener) {
        info.saveName = apkFileName;
        this.downloadInfo = info;
        saveDownloadInfo(info);
        if (checkNetworkAndConfirm()) {
            startDownload(info,listener);
        }
    }

    public void loadDownloadInfo() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // When no file has been saved, downloadInfo is left as it is.
                if (new File(INFO_FILE_PATH).exists()) {
                    byte[] b = SecureFileCache.read(INFO_FILE_PATH);
                    // Reverses saveDownloadInfo, turning the marshalled bytes back into a
                    // DownloadInfo.
                    DownloadInfo stored = new DownloadInfo(SerializeUtil.unmarshall(b));
                    synchronized (SelfUpdateDownloader.this) {
                        // Info set by download or silentDownload in the meantime is newer.
                        if (downloadInfo == null) {
                            downloadInfo = stored;
                        }
                    }
                }
            }
        });
    }

    public void cancelDownload() {
        // Does nothing until startDownload has stored a ticket from the router.
        if (!TextUtils.isEmpty(downloadTicket)) {
            CContext ctx = new CContext();
            ctx.domain = "Net";
            ctx.method = "cancelDownload";
            ctx.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
            ctx.extras.putString("downloadTicket", downloadTicket);
            Object object = CoreRouter.getInstance().syncInvoke(null, null, ctx);
            if (object != null && object instanceof CContext) {
                int ret = ((CContext) object).extras.getInt("ret");
            }
        }
    }

    public void resumeDownload() {
        // Like cancelDownload, this needs the ticket from startDownload.
        if (!TextUtils.isEmpty(downloadTicket)) {
            CContext ctx = new CContext();
            ctx.domain = "Net";
            ctx.method = "resumeDownload";
            ctx.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
            ctx.extras.putString("downloadTicket", downloadTicket);
            Object object = CoreRouter.getInstance().syncInvoke(null, null, ctx);
            if (object != null && object instanceof CContext) {
                int ret = ((CContext) object).extras.getInt("ret");
            }
        }
    }


    public void deleteDownload() {
        // Like cancelDownload, this needs the ticket from startDownload.
        if (!TextUtils.isEmpty(downloadTicket)) {
            CContext ctx = new CContext();
            ctx.domain = "Net";
            ctx.method = "deleteDownload";
            ctx.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
            ctx.extras.putString("downloadTicket", downloadTicket);
            Object object = CoreRouter.getInstance().syncInvoke(null, null, ctx);
            if (object != null && object instanceof CContext) {
                int ret = ((CContext) object).extras.getInt("ret");
            }
        }
    }

    /**
     * Needs AppUpdateCache to hold non-null update info. A full apkUrl sets url and type APK. A
     * diffApkUrl then changes the type to APK_PATCH and goes into sslUrl, so when both are set,
     * url holds the full APK while type says patch. With neither URL set, url and type keep their
     * defaults.
     */
    public DownloadInfo buildDownloadInfo() {
        AppUpdateInfo info = AppUpdateCache.getInstance().getUpdateInfo();
        DownloadInfo ret = new DownloadInfo();
        ret.saveName = apkFileName;
        if (!TextUtils.isEmpty(info.apkUrl)) {
            ret.url = info.apkUrl;
            ret.type = DownloadInfo.DownloadType.APK;
        }
        if (!TextUtils.isEmpty(info.diffApkUrl)) {
            ret.type = DownloadInfo.DownloadType.APK_PATCH;
            ret.sslUrl = info.diffApkUrl;
        }
        ret.fileSize = info.fileSize;
        return ret;
    }

    /**
     * 静默下载，移动网络直接下载，不在弹窗询问用户
     */
    public synchronized void silentDownload() {
        // Replaces downloadInfo and starts on TaskExecutor with no listener and no network check,
        // so a mobile network is used without asking the user.
        downloadInfo = buildDownloadInfo();
        saveDownloadInfo(downloadInfo);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Logger.info("alexdev", "静默下载开始");
                startDownload(downloadInfo, null);
            }
        });

    }
    @Override
    public void handleEvent(Message msg) {
        // The class loader must be set before getParcelable so the Bundle can rebuild
        // DownloadInfo. Messages with no data or no info are dropped before the switch.
        Bundle data = msg.getData();
        if (null != data) {
            data.setClassLoader(DownloadInfo.class.getClassLoader());
            DownloadInfo info = data.getParcelable("downloadInfo");
            if (info == null) {
                Logger.info("SelfUpdateDownloadUtils", "info is null, return");
                return;
            }
            switch (msg.what) {
                case 1002:
                    if (Global.debug) {
                        Logger.info("SelfUpdateDownloadUtils", "[samdev] UI_EVENT_DOWNLOAD_START");
                    }
                    if (null != listener) {
                        listener.onStart();
                    } else {
                        Logger.info("alexdev", "静默下载正式开始");
                    }
                    break;
                case 1003:
                    if (Global.debug) {
                        Logger.info("SelfUpdateDownloadUtils", "[samdev] UI_EVENT_DOWNLOAD_DOWNLOADING");
                    }
                    if (null != listener) {
                        // Passes the bytes received so far and the total length, both taken from
                        // the info's response.
                        listener.onProgress(info.response.length, info.response.totalLength);
                    } else {
                        Logger.info("alexdev", "静默下载正在下载");
                    }
                    break;
                case 1005:
                    if (Global.debug) {
                        Logger.info("SelfUpdateDownloadUtils", "[samdev] UI_EVENT_DOWNLOAD_PAUSE");
                    }
                    if (null != listener) {
                        listener.onCancel(info.downloadTicket);
                    }
                    break;
                case 1009:
                    if (Global.debug) {
                        Logger.info("SelfUpdateDownloadUtils", "[samdev] UI_EVENT_DOWNLOAD_DELETED");
                    }
                    break;
                case 1010:
                    if (Global.debug) {
                        Logger.info("SelfUpdateDownloadUtils", "[samdev] UI_EVENT_DOWNLOAD_COMPLETE");
                    }
                    // Before the listener is told, the update's versionCode and the download's
                    // filePath are stored in AppUpdateCache. Then every code is unregistered, so
                    // no more events arrive until the next startDownload.
                    if (AppUpdateCache.getInstance().getUpdateInfo() != null) {
                        AppUpdateCache.getInstance().setDownloadVersion(
                                AppUpdateCache.getInstance().getUpdateInfo().versionCode);
                        AppUpdateCache.getInstance().setDownloadPath(info.filePath);
                    }
                    if (null != listener) {
                        listener.onComplete(info.filePath);
                    } else {
                        Logger.info("alexdev", "静默下载完成");
                    }
                    unregisterEvents();
                    break;
                case 1007:
                    if (Global.debug) {
                        Logger.info("SelfUpdateDownloadUtils", "[samdev] UI_EVENT_DOWNLOAD_FAIL");
                    }
                    if (null != listener) {
                        listener.onFailed(info.errorCode);
                    }
                    break;
                case 1006:
                    if (Global.debug) {
                        Logger.info("SelfUpdateDownloadUtils", "[samdev] UI_EVENT_DOWNLOAD_SUCC");
                    }
                    // Success is reported only if the file exists at filePath plus a slash plus
                    // saveName. For example, /data/dl and litchi.apk give /data/dl/litchi.apk.
                    if (null != listener && FileStorage.fileExists(info.filePath + "/" + info.saveName)) {
                        listener.onSuccess(info.filePath + "/" + info.saveName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
