/*
 * Dispatches router calls for network and download work to the HalleyServiceManager singleton by
 * matching the context's method string. The async path handles cancel, callback-driven
 * sendRequest, init with a uuid and channel id, keep-alive and uuid updates. The sync path covers
 * callback-driven sends, blocking execute, chunked HTTP and download task control. Each path
 * returns whatever the manager returns for the matched method, and null when the context or extras
 * are missing or no method matches.
 */
package com.tencent.nuclearcore.halleyservice;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.RouterBase;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeCallBack;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeErrHandler;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

public class HalleyServiceCourier extends RouterBase<HalleyServiceCourier> {
    private static final String TAG = "HalleyServiceManager";
    private static HalleyServiceCourier mInstance = null;

    @Override
    public <T> Object asyncInvoke(IInvokeErrHandler errHandler, CContext context, T... ext) {
        CContext ret = null;
        if (context != null && context.extras != null) {
            // After a cancel none of the later names match, so the call returns null.
            if (context.method.equals("cancel")) {
                HalleyServiceManager.getInstance().cancelRequest(context);
            }
            if (context.method.equals("sendRequest")) {
                // Only sendRequest produces a result here; init, keep-alive and uuid update return
                // null.
                ret = HalleyServiceManager.getInstance().sendJceAsync(context, (IInvokeCallBack) ext[0]);
            } else {
                if (context.method.equals("init")) {
                    String uuid = context.extras.getString("uuid");
                    String channelid = context.extras.getString("channelid");
                    HalleyServiceManager.getInstance().init(mContext, uuid, channelid);
                }
                if (context.method.equals("keepPlatformAlive")) {
                    HalleyServiceManager.getInstance().keepAlive();
                }
                if (context.method.equals("updateUuid")) {
                    String uuid = context.extras.getString("uuid");
                    if (Global.debug) {
                        Logger.info(TAG, "[devuser] HalleyServiceManager updateUuid uuid: " + uuid);
                    }
                    HalleyServiceManager.getInstance().updateUuid(uuid);
                }
            }
        }
        return ret;
    }

    @Override
    public <T> Object asyncInvokeH(IInvokeErrHandler errHandler, CContext context) {
        return null;
    }

    @Override
    public <T> Object syncInvoke(IInvokeErrHandler errHandler, CContext context, T... ext) {
        CContext ret = null;
        if (context != null && context.extras != null) {
            // The callback-driven methods require at least one extra argument; without one the
            // chain finds no match and returns null.
            if (context.method.equals("sendRequest") && ext.length > 0) {
                ret = HalleyServiceManager.getInstance().sendJceAsync(context, (IInvokeCallBack) ext[0]);
            } else if (context.method.equals("execute")) {
                ret = HalleyServiceManager.getInstance().sendSync(context);
            } else if (context.method.equals("sendHttpChunked") && ext.length > 0) {
                ret = HalleyServiceManager.getInstance().sendHttpAsync(context, (IInvokeCallBack) ext[0]);
            } else if (context.method.equals("startDownload")) {
                ret = HalleyServiceManager.getInstance().addDownloadTask(context);
            } else if (context.method.equals("cancelDownload")) {
                // The cancel methods map to pause operations, while the delete methods map to
                // removal and clearing.
                ret = HalleyServiceManager.getInstance().pauseDownload(context);
            } else if (context.method.equals("deleteDownload")) {
                ret = HalleyServiceManager.getInstance().removeDownload(context);
            } else if (context.method.equals("resumeDownload")) {
                ret = HalleyServiceManager.getInstance().resumeDownload(context);
            } else if (context.method.equals("cancelAllDownload")) {
                ret = HalleyServiceManager.getInstance().pauseAllDownloads(context);
            } else if (context.method.equals("deleteAllDownload")) {
                ret = HalleyServiceManager.getInstance().clearDownloads(context);
            } else if (context.method.equals("resumeAllDownload")) {
                ret = HalleyServiceManager.getInstance().resumeAllDownloads(context);
            }
        }
        return ret;
    }
}
