/*
 * Sends an invite-code status request when load is called and handles the answer through the
 * three-argument onResponse. That handler hands its work to runOnMain as a Runnable, checks that
 * the response has the expected type, and reads its ret value. For ret 0, 1 or 2 it saves the
 * value under the key "InviteCodeStatus" in CommonStorage and then dispatches a CoreRouter message
 * with what 1080. The four-argument onResponse is empty.
 */
package com.tencent.litchi.me;

import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetInviteCodeStatusRequest;
import com.tencent.litchi.common.jce.GetInviteCodeStatusResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class InviteCodeStatusTask extends JceDataPresenter<GetInviteCodeStatusResponse, CommonEngineCallback> {
    private int requestInviteCodeStatus() {
        // The request is built with no fields set, and sendRequest's int result goes straight back
        // to load.
        GetInviteCodeStatusRequest request = new GetInviteCodeStatusRequest();
        return sendRequest(request);
    }

    @Override
    public int load() {
        // Sends the status request and returns whatever sendRequest returns.
        return requestInviteCodeStatus();
    }


    /**
     * Empty, so a response that arrives through this four-argument callback has no effect here.
     */
    @Override
    public void onResponse(int requestId, int errorCode, JceStruct request, JceStruct response) {
    }

    @Override
    public void onResponse(int reqType, final JceStruct req, final JceStruct resp) {
        // The type check, the storage write and the dispatch all run inside this Runnable given to
        // runOnMain, not directly in the callback.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A response of any other type, or null, fails instanceof and is dropped without a
                // log line or a message.
                if (resp instanceof GetInviteCodeStatusResponse) {
                    GetInviteCodeStatusResponse status = ((GetInviteCodeStatusResponse) resp);
                    int s = status.ret;
                    Logger.debug("devuser", "ret:" + s);
                    // Only 0, 1 and 2 are stored. Any other ret, for example -1, is logged but
                    // leaves the stored status as it was and sends no 1080 message.
                    if (s == 0 || s == 1 || s == 2) {
                        CommonStorage.put("", "InviteCodeStatus", s);
                        // The put happens before the dispatch, so a listener for 1080 that reads
                        // InviteCodeStatus already sees the new value.
                        Message mes = CoreRouter.getInstance().obtainMessage();
                        mes.what = 1080;
                        CoreRouter.getInstance().dispatchMessage(mes);
                    }
                }
            }
        });
    }
}
