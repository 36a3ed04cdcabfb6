/*
 * Fetches one uid's subscribed themes page by page, keeping the server's cursor (contextData) and
 * hasNext between calls. load() sends the next page only while hasNext is positive, reload()
 * always asks from the start, and only a successful onResponse updates the cursor and flag. Each
 * response is broadcast to the registered CommonEngineCallback listeners: success with code 0 and
 * the page list, failure with the error code and no list.
 */
package com.tencent.litchi.me.mysubtheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetMySubThemeRequest;
import com.tencent.litchi.common.jce.GetMySubThemeResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;

public class MySubThemeLoader extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {
    private byte[] contextData = null;
    private int pageSize = 10;
    /**
     * Starting at 1 lets the first load call send a request. Once a response carries 0,
     * load sends nothing and returns 0.
     */
    private byte hasNext = 1;
    private String uid = null;

    public MySubThemeLoader(String uid) {
        this.uid  = uid;
    }

    /**
     * Stamps the uid on every item; expects a non-null list whose items all have non-null
     * view_datas.
     */
    private void putUserId(ArrayList<DyDivDataModel> list, String uid){
        for (DyDivDataModel model:list){
            model.view_datas.put("user_id", uid);
        }
    }

    @Override
    public int load() {

        int requestId = 0;
        if (hasNext > 0) {
            GetMySubThemeRequest request = new GetMySubThemeRequest();
            request.contextData = contextData;
            request.pageSize = pageSize;
            request.uid = uid;
            requestId = sendRequest(request);
        }
        // 0 means no request was sent.
        return requestId;
    }

    @Override
    public void onResponse(final int requestId, final int errorCode, JceStruct request, JceStruct response) {

        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                // The error code fills the second slot, which MySubThemeManager passes on as
                // total; hasMore is false and the list is null.
                callback.onResult(requestId, errorCode, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int requestId, JceStruct request, JceStruct response) {
        if (response instanceof GetMySubThemeResponse) {
            final GetMySubThemeResponse resp = (GetMySubThemeResponse) response;
            final ArrayList<DyDivDataModel> result = resp.result;
            final GetMySubThemeRequest thisRequest = (GetMySubThemeRequest) request;
            // Uses the uid of the request that produced this page, with null turned into "".
            final String uid = null == thisRequest.uid ? "" : thisRequest.uid;

            // 将user_id写入每条数据
            putUserId(result, uid);

            contextData = resp.contextData;
            hasNext = resp.hasNext;

            // 执行回调
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(requestId, 0, resp.hasNext == 1, result, null);
                }
            });
        }
    }

    @Override
    public int reload() {
        GetMySubThemeRequest request = new GetMySubThemeRequest();
        // A null cursor asks for the first page; the stored contextData and hasNext stay as they
        // are until this request's response arrives.
        request.contextData = null;
        request.pageSize = pageSize;
        request.uid = uid;
        return sendRequest(request);
    }
}
