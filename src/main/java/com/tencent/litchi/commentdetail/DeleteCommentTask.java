/*
 * Sends one delete request per load and turns the reply into a result code for listeners. On
 * failure the code is the ret field of a DeleteCommentResponse when one came back, otherwise the
 * transport code. On success it is always 1 with no rows, and the reply's contextData is stored in
 * the held request.
 */
package com.tencent.litchi.commentdetail;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DeleteCommentRequest;
import com.tencent.litchi.common.jce.DeleteCommentResponse;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.presenter.JceDataPresenter;

public class DeleteCommentTask extends JceDataPresenter<DyDivDataModelSection, CommonEngineCallback> {

    private DeleteCommentRequest request;

    public DeleteCommentTask(DeleteCommentRequest request) {
        this.request = request;
    }

    @Override
    public int load() {
        return sendRequest(request);
    }

    @Override
    public void onResponse(final int type, final int ret, JceStruct params, final JceStruct rsp) {
        postCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                listener.onResult(type, rsp instanceof DeleteCommentResponse ? ((DeleteCommentResponse)rsp).ret : ret, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int type, JceStruct params, final JceStruct rsp) {

        postCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                // Assumes the success reply is a DeleteCommentResponse; the cast runs when the
                // broadcaster does.
                request.contextData = ((DeleteCommentResponse)rsp).contextData;
                listener.onResult(type, 1, false, null, null);
            }
        });
    }
}
