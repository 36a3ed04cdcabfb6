/*
 * Fetches one user's following or follower list from the server and reports it through
 * CommonEngineCallback. Both load and reload build a GetFollowerRequest from the type and uid
 * fixed at construction, send it, and return the request id. load sends only while hasMore is
 * above 0, but reload sends every time. A successful reply clears hasMore and broadcasts the
 * reply's user list with result code 0. A failed reply broadcasts its error code with no list.
 */
package com.tencent.litchi.me.meconcern;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetFollowerRequest;
import com.tencent.litchi.common.jce.GetFollowerResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;

public class FollowerListEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {

    private byte[] pageContext = null;
    private int pageSize = 10;
    /**
     * Starts at 1 so the first load sends a request. Any response sets it to 0, after
     * which load sends nothing.
     */
    private byte hasMore = 1;

    private int type = MeConcernActivity.TYPE_FOLLOWING;
    private String uid = null;

    public FollowerListEngine(int type,String uid) {
        this.type = type;
        this.uid = uid;
    }

    @Override
    public int load() {
        GetFollowerRequest request = null;
        // reqId stays 0 when hasMore is 0, so a return of 0 means no request went out.
        int reqId = 0;
        if (hasMore > 0) { // 后续页
            request = new GetFollowerRequest();
            request.uid = uid;
            request.type = type;
            request.uid = uid;
            reqId = sendRequest(request);
        }

        return reqId;
    }

    /**
     * Failure path. The error code goes in the second argument, which MeConcernManager's callback
     * receives as total and passes on to onLoad as the count.
     */
    @Override
    public void onResponse(final int requestId, final int errorCode, JceStruct request, JceStruct response) {


        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>()
        {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(requestId, errorCode, false, null, null);
            }
        });

    }
    @Override
    public void onResponse(final int reqId, JceStruct request, JceStruct response) {
        // The reply is cast without a check, so it must be a GetFollowerResponse. hasMore is
        // reported as false on every success.
        final GetFollowerResponse actResponse = (GetFollowerResponse) response;

        final ArrayList<DyDivDataModel> items = actResponse.user;

            hasMore = 0;

        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(reqId, 0, false, items, null);
            }
        });
    }

    @Override
    public int reload() {
        int reqId;
        GetFollowerRequest request = new GetFollowerRequest();
        request.uid = uid;
        request.type = type;
        request.uid = uid;
        reqId = sendRequest(request);

        return reqId;
    }
}
