/*
 * Sends invite-code check requests through JceDataPresenter and turns the replies into
 * CheckCallback calls posted to the main handler. checkInviteCode records the request type in a
 * single field, so each reply is read against the type of the latest call. Both response paths
 * dismiss the loading dialog first. Failures of type 1 reach onFail, while a null reply to any
 * other type, or any error reply, brings up a retry dialog that resends the same request object.
 */
package com.tencent.litchi.active;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.CheckIviteCodeRequest;
import com.tencent.litchi.common.jce.CheckIviteCodeResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.common.HandlerUtils;

public class InviteCodeChecker extends JceDataPresenter<CheckIviteCodeResponse, CommonEngineCallback> {
    private CheckCallback checkCallback;
    private int requestType;

    /**
     * Sends nothing and returns 0; requests go out only through checkInviteCode or a retry.
     */
    @Override
    public int load() {
        return 0;
    }

    public int checkInviteCode(int type, String inviteCode) {
        requestType = type;
        return sendRequest(new CheckIviteCodeRequest(type, inviteCode));
    }

    @Override
    public void onResponse(final int errorType, final int errorCode, final JceStruct request, JceStruct response) {
        DialogUtil.stopLoadingDialog();
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showRetryDialog(request);
            }
        });
    }

    @Override
    public void onResponse(final int type, final JceStruct request, final JceStruct response) {
        DialogUtil.stopLoadingDialog();
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    CheckIviteCodeResponse res = (CheckIviteCodeResponse) response;
                    int res_ret = res.ret;
                    if (checkCallback != null) {
                        // ret == 1 means success for either type; e.g. a type 0 reply with ret 0
                        // triggers no callback, leaving the user on the input screen.
                        if (res_ret == 1) {
                            checkCallback.onSuccess();
                        } else {
                            if (requestType == 1) {
                                checkCallback.onFail(requestType);
                            }
                        }
                    }
                } else {
                    if (checkCallback != null) {
                        if (requestType == 1) {
                            checkCallback.onFail(requestType);
                        }else{
                            showRetryDialog(request);
                        }
                    }
                }
            }
        });
    }

    /**
     * Both buttons resend the original request without changing requestType, and only the positive
     * one shows the loading dialog again. The dialog cannot be cancelled, so one of them must be
     * pressed.
     */
    private void showRetryDialog(final JceStruct request) {
        DialogUtil.DefaultDialogParams d = new DialogUtil.DefaultDialogParams() {

            @Override
            public void onNegativeClick() {
                sendRequest(request);
            }

            @Override
            public void onPositiveClick() {
                DialogUtil.showLoadingDialog("正在验证...");
                sendRequest(request);
            }

            @Override
            public void onCancel() {

            }
        };
        d.title = "";
        d.positiveText = "重试";
        d.hasTitle = false;
        d.canceledOnTouchOutside = false;
        d.message = "当前网络情况较差，请点击重试";
        d.cancelable = false;
        DialogUtil.showDefaultDialog(d);
    }
    public void setCallback(CheckCallback callback) {
        this.checkCallback = callback;
    }

    interface CheckCallback {
        void onSuccess();

        void onFail(int requestType);
    }
}
