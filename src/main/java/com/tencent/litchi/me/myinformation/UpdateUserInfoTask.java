/*
 * Sends a user-profile update and, on a successful reply, merges the sent nickname and avatar URL
 * into the logged-in user held by LoginManager. updateUserInfo keeps the sent UserInfo in a field
 * that the reply handler reads later, so it must be called before any reply arrives. After saving
 * the merged user, the handler dispatches a message through CoreRouter so other code can refresh.
 * A non-zero ret shows the server's tips text, or a fixed warning when that text is empty.
 */
package com.tencent.litchi.me.myinformation;

import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.UpdateUserInfoRequest;
import com.tencent.litchi.common.jce.UpdateUserInfoResponse;
import com.tencent.litchi.common.jce.UserInfo;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.login.LoginManager;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class UpdateUserInfoTask extends JceDataPresenter<UpdateUserInfoResponse, CommonEngineCallback> {
    /**
     * Last UserInfo sent; its non-empty fields decide which parts of the stored user are
     * overwritten.
     */
    private UserInfo userInfo;
    public int updateUserInfo(UserInfo userInfo) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        this.userInfo = userInfo;
        request.info = userInfo;
        return sendRequest(request);
    }

    @Override
    public void onResponse(int msgType, int errorCode, JceStruct request, JceStruct response) {
        DialogUtil.stopLoadingDialog();
    }

    @Override
    public void onResponse(int msgType, JceStruct request, JceStruct response) {
        DialogUtil.stopLoadingDialog();
        if (response != null) {
            if (response instanceof UpdateUserInfoResponse) {
                if (((UpdateUserInfoResponse) response).ret == 0) {
                    UserInfo user = LoginManager.getInstance().getUserInfo();
                    // Only fields sent non-empty are copied, so an avatar-only update leaves the
                    // stored nickname untouched; when both are set, both success calls run.
                    if (userInfo.nick_name != null && userInfo.nick_name.length() > 0) {
                        user.nick_name = userInfo.nick_name;
                        DialogUtil.showSuccessAndDismiss("用户名保存成功", true);
                    }
                    if (userInfo.ico_url != null && userInfo.ico_url.length() > 0) {
                        user.ico_url = userInfo.ico_url;
                        DialogUtil.showSuccess("头像保存成功");
                    }
                    // The merged user is saved even when neither field was copied, and the refresh
                    // message is still sent.
                    LoginManager.getInstance().saveUserInfo(user);
                    //发送消息进行用户信息刷新
                    Message msg = CoreRouter.getInstance().obtainMessage();
                    msg.what = 1047;
                    CoreRouter.getInstance().dispatchMessage(msg);

                } else {
                    if (!TextUtils.isEmpty(((UpdateUserInfoResponse) response).tipsMsg)) {
                        DialogUtil.showWarning(((UpdateUserInfoResponse) response).tipsMsg);
                    } else {
                        DialogUtil.showWarning("已有该用户名，请重试");
                    }
                }
            }
        }
    }

    @Override
    public int load() {
        return 0;
    }
}
