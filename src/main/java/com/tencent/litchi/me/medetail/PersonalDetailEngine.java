/*
 * Pages through one user's personal-detail rows. load() sends a GetPersonalRequest with the stored
 * cursor, page size and uid, while reload() always asks for the first page. The three-argument
 * onResponse saves the returned cursor and hasNext, then adjusts the rows and broadcasts them to
 * every registered callback. The first row is stamped with the requesting uid and later rows get a
 * section index. On any page requested with a cursor, that first row is dropped before delivery.
 */
package com.tencent.litchi.me.medetail;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetPersonalRequest;
import com.tencent.litchi.common.jce.GetPersonalResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;

public class PersonalDetailEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {

    /**
     * Paging cursor copied from the last handled response and sent back unchanged by the next
     * load().
     */
    private byte[] contextData = null;
    private int pageSize = 10;
    /**
     * Starts at 1 so the first load sends a request. Once the server returns 0 or less,
     * further calls return 0 without sending.
     */
    private byte hasNext = 1;
    private String uid = null;

    public PersonalDetailEngine(String uid) {
        this.uid = uid;
    }

    @Override
    public int load() {
        if (hasNext > 0) {
            GetPersonalRequest request = new GetPersonalRequest();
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
        // On failure the request id and error code are passed on, with hasMore false and no
        // lists.
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback iCallback) {
                 iCallback.onResult(requestId, errorCode, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int resultCode, final JceStruct request, final JceStruct response) {
        // 新增个人相关的信息
        if(response instanceof GetPersonalResponse) {
            // The request is cast without its own check, so a GetPersonalResponse must only ever
            // come back for a GetPersonalRequest.
            GetPersonalRequest getPersonalRequest = (GetPersonalRequest) request;
            final GetPersonalResponse resp = (GetPersonalResponse) response;

            final ArrayList<DyDivDataModel> list = resp.result;
            // Saving these here is what lets the next load() continue from this page, or stop once
            // hasNext is 0 or less. A reply to reload() overwrites them too.
            contextData = resp.contextData;
            hasNext = resp.hasNext;

            String userId = getPersonalRequest.uid;
            // The empty check keeps list.get(0) from throwing. A first row with div_id "1015"
            // loses its concern_actionType key. One with "1027" has the user_id just set replaced
            // by an empty string.
            if (!list.isEmpty()) {
                DyDivDataModel dyDivDataModel = list.get(0);
                dyDivDataModel.view_datas.put("user_id", userId);
                if("1015".equals(dyDivDataModel.view_datas.get("div_id"))) {
                    dyDivDataModel.view_datas.remove("concern_actionType");
                }
                if("1027".equals(dyDivDataModel.view_datas.get("div_id"))) {
                    dyDivDataModel.view_datas.put("user_id", "");
                }
            }

            // Starting at 1 skips the first row. With 4 rows, rows 1, 2 and 3 get sectionId "1",
            // "2" and "3".
            for (int i=1, len=list.size(); i<len; ++i) {
                list.get(i).view_datas.put("sectionId", String.valueOf(i));
                list.get(i).view_datas.put("needGradiBG", "true");
            }

            // Indices were assigned before this removal. A follow-up page of 3 rows therefore
            // delivers two rows, tagged "1" and "2".
            if(getPersonalRequest.contextData != null && !list.isEmpty())
                list.remove(0);
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback iCallback) {
                    // hasMore is true only when hasNext equals 1, although load() keeps sending
                    // for any positive value. 0 goes in the totalCount slot.
                    iCallback.onResult(resultCode, 0, resp.hasNext == 1, list, null);
                }
            });
        }
    }

    @Override
    public int reload() {
        // Sends a null cursor whatever hasNext holds, so paging can restart after it stopped. The
        // reply then resets contextData and hasNext.
        GetPersonalRequest request = new GetPersonalRequest();
        request.contextData = null;
        request.pageSize = pageSize;
        request.uid = uid;
        return sendRequest(request);
    }
}
