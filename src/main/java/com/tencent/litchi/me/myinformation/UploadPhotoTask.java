/*
 * Uploads raw image bytes and hands the URL returned by the server to an UploadCallback. The
 * caller registers the callback with setUploadCallback, then calls uploadPhoto. The reply handler
 * passes the URL on when ret is 0 and shows an upload-failure warning otherwise.
 */
package com.tencent.litchi.me.myinformation;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.OpSubResponse;
import com.tencent.litchi.common.jce.UploadPhotoRequest;
import com.tencent.litchi.common.jce.UploadPhotoResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.components.dialog.DialogUtil;

public class UploadPhotoTask extends JceDataPresenter<OpSubResponse, CommonEngineCallback> {
    /**
     * Null until set; a successful reply that arrives with no callback registered is dropped
     * silently.
     */
    private UploadCallback uploadCallback;

    public int uploadPhoto(byte[] data, String loadingText) {
        // The loading dialog appears only for a non-empty loadingText. Both result paths dismiss
        // it regardless.
        if (!TextUtils.isEmpty(loadingText)) {
            DialogUtil.showLoadingDialog(loadingText);
        }
        UploadPhotoRequest request = new UploadPhotoRequest();
        request.data = data;
        return sendRequest(request);
    }

    @Override
    public void onResponse(int msgType, int errorCode, JceStruct request, JceStruct response) {
        // The error-code overload always shows the failure warning after dismissing the dialog.
        DialogUtil.stopLoadingDialog();
        DialogUtil.showWarning("图像上传失败，请重试");
    }

    @Override
    public void onResponse(int msgType, JceStruct request, JceStruct response) {
        DialogUtil.stopLoadingDialog();
        // A null or differently typed response only dismisses the dialog, with no warning and no
        // callback call.
        if (response != null) {
            if (response instanceof UploadPhotoResponse) {
                if (((UploadPhotoResponse) response).ret == 0) {
                    if (uploadCallback != null) {
                        uploadCallback.onGetUrl(((UploadPhotoResponse) response).url);
                    }
                } else {
                    DialogUtil.showWarning("图像上传失败，请重试");
                }
            }
        }
    }

    @Override
    public int load() {
        return 0;
    }

    public void setUploadCallback(UploadCallback callback) {
        this.uploadCallback = callback;
    }


    public interface UploadCallback {
        void onGetUrl(String imageUrl);
    }
}
