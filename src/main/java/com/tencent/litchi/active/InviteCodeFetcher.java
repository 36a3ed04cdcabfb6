/*
 * Requests the user's list of invite codes and reports the result to a FetchCallback, posted to
 * the main handler. load is the only sender. A reply with ret 1 hands its code list, which is not
 * checked for null, to onSuccess. Any other reply, a null reply, or an error other than -3 or -4
 * ends in onFail.
 */
package com.tencent.litchi.active;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetIviteCodeRequest;
import com.tencent.litchi.common.jce.GetIviteCodeResponse;
import com.tencent.litchi.common.jce.STInviteCode;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.common.HandlerUtils;

import java.util.ArrayList;

public class InviteCodeFetcher extends JceDataPresenter<GetIviteCodeResponse, CommonEngineCallback> {
    private FetchCallback fetchCallback;

    @Override
    public int load() {
        return sendRequest(new GetIviteCodeRequest());
    }

    @Override
    public void onResponse(final int errorType, final int errorCode, final JceStruct request, final JceStruct response) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Codes -3 and -4 show a network warning instead of calling onFail, so the
                // callback hears nothing in those cases.
                if (errorCode == -3 || errorCode == -4) {
                    DialogUtil.showWarning("网络连接不可用");
                } else {
                    if (fetchCallback != null) {
                        fetchCallback.onFail();
                    }
                }
            }
        });
    }

    @Override
    public void onResponse(final int type, final JceStruct request, final JceStruct response) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    GetIviteCodeResponse res = (GetIviteCodeResponse) response;
                    int res_ret = res.ret;
                    ArrayList<STInviteCode> codes = res.inviteCodeList;
                    // When no callback is set, every result is dropped without notice.
                    if (fetchCallback != null) {
                        if (res_ret == 1) {
                            fetchCallback.onSuccess(codes);
                        } else {
                            fetchCallback.onFail();
                        }
                    }
                } else {
                    if (fetchCallback != null) {
                        fetchCallback.onFail();
                    }
                }
            }
        });
    }

    public void setCallback(FetchCallback callback) {
        this.fetchCallback = callback;
    }

    interface FetchCallback {
        void onSuccess(ArrayList<STInviteCode> inviteCodes);

        void onFail();
    }
}
