/*
 * Sends like or unlike requests for comments and broadcasts the change at once through the router.
 * like sends the request and then, without waiting for any reply, dispatches message 1055 when op
 * is 0 and 1056 for any other op, carrying the comment id as data_id.
 */
package com.tencent.litchi.commentdetail;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.LikeCommentRequest;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.corerouter.CoreRouter;

/**
 * One shared instance. load sends nothing, so requests go out only through like(), and all
 * responses are ignored.
 */
public class LikeCommentTask extends JceDataPresenter<LikeCommentRequest, CommonEngineCallback> {

    /**
     * Built eagerly when the class loads.
     */
    private static LikeCommentTask _instance = new LikeCommentTask();

    public static LikeCommentTask getInstance() {
        return _instance;
    }

    @Override
    public int load() {
        return 0;
    }

    @Override
    public void onResponse(int type, int ret, JceStruct params, JceStruct rsp) {
    }

    @Override
    public void onResponse(int type, JceStruct params, JceStruct rsp) {
    }

    public void like(String data_id, int op) {

        LikeCommentRequest request = new LikeCommentRequest();
        request.comment_id = data_id;
        request.op = op;

        // The return value is dropped.
        sendRequest(request);

        sendLikeMessage(data_id, op == 0 ? 1055 : 1056);

    }

    protected void sendLikeMessage(String dataId, int type) {
        // A null or empty id sends no message, though the request above has already gone out.
        if (!TextUtils.isEmpty(dataId)) {
            Message msg = CoreRouter.getInstance().obtainMessage();
            msg.what = type;
            Bundle bundle = new Bundle();
            bundle.putString("data_id", dataId);
            msg.setData(bundle);
            CoreRouter.getInstance().dispatchMessage(msg);
        }
    }
}
