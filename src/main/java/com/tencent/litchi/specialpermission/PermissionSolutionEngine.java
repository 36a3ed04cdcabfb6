/*
 * Requests per-device permission solution data, sending the last stored version and phone type id,
 * and caches a solution with a different version through PermissionCacheManager. The version and
 * type id are kept in CommonStorage, so later instances send what was last saved.
 */
package com.tencent.litchi.specialpermission;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetPermissionSolutionRequest;
import com.tencent.litchi.common.jce.GetPermissionSolutionResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.permissionlibrary.PermissionCacheManager;

public class PermissionSolutionEngine extends JceDataPresenter<GetPermissionSolutionRequest, CommonEngineCallback> {

    private GetPermissionSolutionRequest request;
    public PermissionSolutionEngine() {
        request = new GetPermissionSolutionRequest();

        // Both keys default to 0 when nothing has been stored yet.
        request.localVersion = CommonStorage.getInt("", "com.tencent.litchi.specialpermission.version", 0);
        request.phoneTypeId = CommonStorage.getInt("", "com.tencent.litchi.specialpermission.type", 0);
        request.scene = 2;
    }

    @Override
    public int load() {
        return sendRequest(this.request);
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onResponse(int seqNo, int errCode, JceStruct req, JceStruct rsp) {

    }

    @Override
    public void onResponse(int seqNo, JceStruct req, JceStruct rsp) {

        GetPermissionSolutionResponse response = (GetPermissionSolutionResponse) rsp;

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Re-reads the stored version when the response arrives instead of using the value
                // that was sent. For example, stored 3 and response 3 skips the save, while
                // response 4 saves the solution and stores 4 along with the response's phone type
                // id.
                int version = CommonStorage.getInt("", "com.tencent.litchi.specialpermission.version", 0);
                if (version != response.version) {
                    PermissionCacheManager.getInstance().saveSolution(response);
                    CommonStorage.put("", "com.tencent.litchi.specialpermission.version", Integer.valueOf(response.version));
                    CommonStorage.put("", "com.tencent.litchi.specialpermission.type", Integer.valueOf(response.phoneTypeId));
                }
            }
        });
    }

}
