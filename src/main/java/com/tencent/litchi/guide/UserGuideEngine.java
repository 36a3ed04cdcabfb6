/*
 * Fetches the new-user guide with one parameterless request and passes the response's result list
 * to callbacks with code 0 and no further pages. A failed request gives -1 and a null response
 * gives -1000, both with no data. Both outcomes are logged with the sequence number.
 */
package com.tencent.litchi.guide;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.NewUserGuideRequest;
import com.tencent.litchi.common.jce.NewUserGuideResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserGuideEngine extends JceDataPresenter<NewUserGuideRequest, CommonEngineCallback> {
    private List<DyDivDataModelSection> sections = new ArrayList<>();

    @Override
    public int load() {
        // The request is sent with no fields set.
        NewUserGuideRequest request = new NewUserGuideRequest();
        return sendRequest(request);
    }

    @Override
    public void onResponse(final int seq, final int errorCode, JceStruct request, JceStruct response) {
        // Failure path: the errorCode is logged but callbacks always get -1.
        LogUtil.logInfo("UserGuideEngine", String.format(Locale.ENGLISH, "onFailed, seq: %d, errCode: %d, request: %s, response: %s", seq, errorCode, request, response));
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(seq, -1, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int seq, JceStruct request, JceStruct response) {
        LogUtil.logInfo("UserGuideEngine", String.format(Locale.ENGLISH, "onSucceed, seq: %d, request: %s, response: %s", seq, request, response));
        if (null == response) {
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(seq, -1000, false, null, null);
                }
            });
        } else {
            // The result list is forwarded as is; has-more is always false, so the guide is loaded
            // as a single page.
            final List resList = ((NewUserGuideResponse) response).getResult();
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(seq, 0, false, resList, null);
                }
            });
        }
    }
}
