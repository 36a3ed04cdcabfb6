/*
 * Pages through the themes created by one uid. load() sends a GetMyCreatedThemeRequest with the
 * stored cursor, page size and uid while hasNext is positive, and reload() always asks for the
 * first page. The three-argument onResponse stamps every row with the request's uid, or "" when it
 * is null. It then stores the returned cursor and hasNext and broadcasts the rows to every
 * registered callback. No rows are dropped or reordered.
 */
package com.tencent.litchi.me.mycreatetheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetMyCreatedThemeRequest;
import com.tencent.litchi.common.jce.GetMyCreatedThemeResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;

/**
 * 获取我创建的主题
 */
public class MyCreatedThemeEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {

    /**
     * Paging cursor from the last handled response, sent back unchanged by the next load().
     */
    private byte[] contextData = null;
    private int pageSize = 10;
    /**
     * Starts at 1 so the first load sends. Once hasNext is 0 or less, no more requests are
     * sent.
     */
    private byte hasNext = 1;
    private String uid = null;

    public MyCreatedThemeEngine(String uid) {
        this.uid = uid;
    }

    /**
     * Overwrites any existing "user_id" on each row, and does nothing for an empty list. Each row
     * must have non-null view_datas.
     */
    private void fillUserId(ArrayList<DyDivDataModel> list, String id_str){
        for (DyDivDataModel item : list) {
            item.view_datas.put("user_id", id_str);
        }
    }

    @Override
    public int load() {
        if (hasNext > 0) {
            GetMyCreatedThemeRequest request = new GetMyCreatedThemeRequest();
            request.contextData = contextData;
            request.pageSize = pageSize;
            request.uid = uid;
            return sendRequest(request);
        }
        return 0;
    }

    @Override
    public void onResponse(final int requestId, final int errorCode,
                              final JceStruct request, final JceStruct response ) {
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback iCallback) {
                 // On failure the request id and error code are passed on, with hasMore false and
                 // null lists.
                 iCallback.onResult(requestId, errorCode, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int resultCode, final JceStruct request, final JceStruct response) {
        // 新增个人相关的信息
        if(response instanceof GetMyCreatedThemeResponse) {
            final GetMyCreatedThemeResponse resp = (GetMyCreatedThemeResponse) response;

            final ArrayList<DyDivDataModel> list = resp.result;
            // The uid comes from the request that produced this reply, not the field. Mapping null
            // to "" means every row gets a string value.
            String id_str = ((GetMyCreatedThemeRequest)request).uid;
            if (id_str == null) {
                id_str = "";
            }
            fillUserId(list, id_str);
            // Saved so the next load() resumes from this page's cursor. A hasNext of 0 or less
            // stops further load() requests.
            contextData = resp.contextData;
            hasNext = resp.hasNext;

            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback iCallback) {
                    // hasMore is true only when hasNext equals 1, and 0 goes in the totalCount
                    // slot.
                    iCallback.onResult(resultCode, 0, resp.hasNext==1, list, null);
                }
            });
        }
    }

    @Override
    public int reload() {
        // A null cursor is sent whatever hasNext holds, so paging can restart after it ended. The
        // reply then overwrites the stored cursor and hasNext.
        GetMyCreatedThemeRequest request = new GetMyCreatedThemeRequest();
        request.contextData = null;
        request.pageSize = pageSize;
        request.uid = uid;
        return sendRequest(request);
    }
}
