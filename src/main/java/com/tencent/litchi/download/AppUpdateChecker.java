/*
 * Builds an update-check request that describes this app and device, sends it through CoreRouter's
 * Net domain, and handles the reply in ResponseHandler. requestAppUpdate builds a
 * GetAppUpdateRequest, serializes it into the wrapping LZGetAppUpdateRequest, and returns the
 * request id reported by the router, or -1. On a successful reply the first update entry is stored
 * in AppUpdateCache and a router message is posted to the main thread; an empty list resets the
 * cache instead. The constructor reads the local package info once, and both request-building
 * methods need it to be non-null.
 */
package com.tencent.litchi.download;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.jce.AppInfoForUpdate;
import com.tencent.litchi.common.jce.AppUpdateInfo;
import com.tencent.litchi.common.jce.ClientStatus;
import com.tencent.litchi.common.jce.GetAppUpdateRequest;
import com.tencent.litchi.common.jce.GetAppUpdateResponse;
import com.tencent.litchi.common.jce.LZGetAppUpdateRequest;
import com.tencent.litchi.common.jce.LZGetAppUpdateResponse;
import com.tencent.litchi.common.jce.Patch64ControlInfo;
import com.tencent.litchi.common.jce.TerminalExtra;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DeviceInfo;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;

import java.util.ArrayList;

public class AppUpdateChecker {

    private PackageInfo localPackageInfo;
    /**
     * Static, so each new request from any checker replaces the previous handler; invokeWithTarget
     * receives it as the target for the reply.
     */
    private static ResponseHandler requestListener;
    /**
     * Optional. When it is null the reply is still cached and the messages are still dispatched;
     * only the UI callback is skipped.
     */
    private UpdateListener uiListener;

    public AppUpdateChecker() {
        localPackageInfo = AppUpdateCache.getInstance().loadLocalPackageInfo();
    }

    /**
     * 调用发送Jce的请求
     *
     * */
    private int sendRequest(JceStruct jceRequest) {
        CContext cContext = new CContext();
        cContext.domain = "Net"; // receiver
        cContext.method = "sendRequest"; // method
        cContext.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        Bundle data = cContext.extras;
        data.putSerializable("request", jceRequest); // fixed key
        requestListener = new ResponseHandler();
        // The returned CContext carries only the request id, under "req"; the decoded reply
        // reaches requestListener later.
        Object result = CoreRouter.getInstance().invokeWithTarget(requestListener, null, null, cContext);

        // A null result or one that is not a CContext is reported as -1.
        if (result != null && result instanceof CContext) {
            CContext callbackResult = (CContext) result;
            Bundle dataCallback = callbackResult.extras;

            return dataCallback.getInt("req");
        }
        return -1;
    }

    /**
     * 创建终端额外信息，包括cpu，rom，abilist等信息
     *
     * */
    private TerminalExtra buildTerminalExtra() {
        TerminalExtra terminalExtra = new TerminalExtra();
        terminalExtra.cpuName = DeviceInfo.getCpuName();
        terminalExtra.cpuCoresNum = DeviceInfo.getCpuCoreCount();
        terminalExtra.cpuMaxFreq = DeviceInfo.getCpuMaxFreq();
        terminalExtra.cpuMinFreq = DeviceInfo.getCpuMinFreq();
        terminalExtra.ramTotalSize = DeviceInfo.getTotalMemory();
        String[] romInfo = DeviceInfo.getRomInfo();
        // Expects getRomInfo to return at least two elements: the name first, then the version.
        terminalExtra.romName = romInfo[0];
        terminalExtra.romVersion = romInfo[1];
        terminalExtra.fingerprint = Build.FINGERPRINT;
        terminalExtra.abiList = DeviceInfo.getSupportedAbis();
        return terminalExtra;
    }

    /**
     * 获取当前应用的必要信息,packagename,安装包相关md5，签名md5，appflag，apptype，appversion
     *
     * */
    private AppInfoForUpdate buildAppInfoForUpdate() {
        Activity activity = AppContext.getCurrentBaseActivity();
        AppInfoForUpdate appInfoForUpdate = new AppInfoForUpdate();
        appInfoForUpdate.packageName = activity.getPackageName();
        appInfoForUpdate.manifestMd5 = ApkHelper.getCurrentApkMd5();
        ApkEntryScanner scanner = new ApkEntryScanner();
        // The file-list and signature-block MD5s are sent only when the APK can be scanned;
        // otherwise those fields keep their defaults.
        if (scanner.scanApk(activity.getPackageResourcePath())) {
            appInfoForUpdate.fileListMd5 = scanner.getFileListMd5();
            appInfoForUpdate.cutEocdMd5 = AppUpdateCache.getInstance().getApkMd5();
        }
        // These digests are fixed values sent with every request, not computed from the running
        // APK.
        appInfoForUpdate.signatureMd5 = "37639E06AEDD3D5940E45A8F4B0AE6CB";
        appInfoForUpdate.signatureMd5Molo = "A0F2010F0F04929DB31DF75D57853B04";
        appInfoForUpdate.appFlag = 1;
        appInfoForUpdate.appType = 1;
        appInfoForUpdate.versionCode = localPackageInfo.versionCode;
        appInfoForUpdate.apkMd5 = "3CBAD284D8A64B2937C74DE8B6A7DAAA";
        return appInfoForUpdate;
    }

    public int requestAppUpdate() {
        GetAppUpdateRequest jceRequest = new GetAppUpdateRequest();
        ArrayList<AppInfoForUpdate> appInfoList = new ArrayList<>();
        AppInfoForUpdate appInfoForUpdate = buildAppInfoForUpdate();
        appInfoList.add(appInfoForUpdate);
        Patch64ControlInfo patch64ControlInfo = new Patch64ControlInfo();
        patch64ControlInfo.storageSpeed = 3000;
        jceRequest.flag = 3;
        jceRequest.appInfoForUpdateList = appInfoList;
        jceRequest.autoDownloadInfoList = null;
        jceRequest.appInfoForIgnoreList = null;
        jceRequest.clientPatchCaps = 96;
        jceRequest.terminalExtra = buildTerminalExtra();
        jceRequest.patch64ControlInfo = patch64ControlInfo;
        ClientStatus clientStatus = new ClientStatus();
        clientStatus.action = 1;
        clientStatus.lastBackgroundTime = System.currentTimeMillis();
        jceRequest.clientStatus = clientStatus;
        jceRequest.lastGetAppUpdateTime = 0L;
        jceRequest.versionCode = localPackageInfo.versionCode;

        // The inner request is serialized to bytes and wrapped; onJceSuccess unwraps the reply's
        // updateRsp bytes the same way.
        LZGetAppUpdateRequest lzGetAppUpdateRequest = new LZGetAppUpdateRequest(jceRequest.toByteArray());
        return sendRequest(lzGetAppUpdateRequest);
    }

    public void setUiListener(UpdateListener uiListener) {
        this.uiListener = uiListener;
    }

    /**
     * 处理返回的响应
     *
     * */
    private class ResponseHandler implements JceResponseListener {

        @Override
        public void onJceFailure(int reqId, int tagId, JceStruct jceRequest, JceStruct jceResponse) {
            // do nothing here, if needed, add code here
        }

        @Override
        public void onJceSuccess(int reqId, JceStruct jceRequest, JceStruct jceResponse) {
            if (jceResponse instanceof LZGetAppUpdateResponse) {
                LZGetAppUpdateResponse lzGetAppUpdateResponse = (LZGetAppUpdateResponse) jceResponse;
                // Both the wrapper's ret and the inner response's ret, read after decoding
                // updateRsp, must be zero; any other value leaves the cache and listeners
                // untouched.
                if (lzGetAppUpdateResponse.ret == 0) {
                    GetAppUpdateResponse response = new GetAppUpdateResponse();
                    JceInputStream jce = new JceInputStream(lzGetAppUpdateResponse.updateRsp);
                    // Strings in the payload are decoded as UTF-8.
                    jce.setServerEncoding("utf-8");
                    response.readFrom(jce);
                    if (response.ret == 0) {
                        ArrayList<AppUpdateInfo> updateInfoList = response.appUpdateInfoList;
                        // Only the first entry is used. setUpdateInfo keeps it only if it is newer
                        // than the held one, while setForce stores the flag regardless.
                        if (updateInfoList.size() > 0) {
                            AppUpdateCache.getInstance().setUpdateInfo(updateInfoList.get(0));
                            AppUpdateCache.getInstance().setForce(lzGetAppUpdateResponse.forceUpdate);

                            // 触发页面消息
                            HandlerUtils.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Message tab1Msg = CoreRouter.getInstance().obtainMessage();
                                    tab1Msg.what = 1052;
                                    CoreRouter.getInstance().dispatchMessage(tab1Msg);
                                }
                            });

                        }  else {
                            // An empty list means no update: reset clears all cached update and
                            // download state before message 1065 is dispatched.
                            HandlerUtils.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    AppUpdateCache.getInstance().reset();
                                    Message noUpdateMessage = CoreRouter.getInstance().obtainMessage();
                                    noUpdateMessage.what = 1065;
                                    CoreRouter.getInstance().dispatchMessage(noUpdateMessage);
                                }
                            });
                        }
                        // Runs for both the update and no-update cases. The main handler runs
                        // posts in order, so changeUI runs after the message dispatch queued
                        // above.
                        if (uiListener != null) {
                            HandlerUtils.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    uiListener.changeUI(response);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by screens that need the decoded reply; ResponseHandler only ever calls it on
     * the main thread.
     */
    public interface UpdateListener {
        void changeUI(GetAppUpdateResponse updateResponse);
    }
}
