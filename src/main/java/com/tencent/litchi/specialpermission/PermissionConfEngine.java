/*
 * Fetches the permission configuration list from the server and stores it through
 * PermissionCacheManager, where SpecialPermissionConfActivity reads it back with loadConf.
 */
package com.tencent.litchi.specialpermission;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetPermissionConfRequest;
import com.tencent.litchi.common.jce.GetPermissionConfResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.permissionlibrary.PermissionCacheManager;

public class PermissionConfEngine extends JceDataPresenter<GetPermissionConfRequest, CommonEngineCallback> {

    private GetPermissionConfRequest request;
    public PermissionConfEngine() {
        request = new GetPermissionConfRequest();
    }

    /**
     * Sends the request object built once in the constructor, with no fields set, on every call.
     */
    @Override
    public int load() {
        return sendRequest(this.request);
    }

    /**
     * Failures are ignored, so this engine leaves the cached configuration as it was.
     */
    @Override
    public void onResponse(int seqNo, int errCode, JceStruct req, JceStruct rsp) {

    }

    @Override
    public void onResponse(int seqNo, JceStruct req, JceStruct rsp) {

        GetPermissionConfResponse response = (GetPermissionConfResponse) rsp;

        // The save runs on TaskExecutor, which keeps the storage work off the callback's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PermissionCacheManager.getInstance().saveConf(response);
            }
        });
    }

}
