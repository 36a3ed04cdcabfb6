/*
 * Pages through the user's liked topics. load() sends a GetUserLikeTopicRequest carrying only the
 * stored cursor and page size. The three-argument onResponse saves the returned cursor and
 * hasNext, then hands the result rows, unchanged, to every registered callback.
 */
package com.tencent.litchi.me.meliketopic;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetUserLikeTopicRequest;
import com.tencent.litchi.common.jce.GetUserLikeTopicResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;

public class LikeTopicEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {

    /**
     * Paging cursor from the last response, sent back as is by the next load().
     */
    private byte[] contextData = null;
    private int pageSize = 10;
    /**
     * Starts at 1 so the first load() sends. After a response sets it to 0 or less, load() returns
     * 0 without a request.
     */
    private byte hasNext = 1;

    @Override
    public int load() {
        if (hasNext > 0) {
            GetUserLikeTopicRequest request = new GetUserLikeTopicRequest();
            request.contextData = contextData;
            request.pageSize = pageSize;
            return sendRequest(request);
        }
        return 0;
    }

    @Override
    public void onResponse(final int requestId, final int errorCode, JceStruct request,
                              JceStruct response) {
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback iCallback) {
                // On failure the request id and error code are passed on, with no lists.
                iCallback.onResult(requestId, errorCode, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int resultCode, JceStruct request, JceStruct response) {
        // The response is cast directly, so this overload must only receive a
        // GetUserLikeTopicResponse.
        final GetUserLikeTopicResponse resp = (GetUserLikeTopicResponse) response;
        final ArrayList<DyDivDataModel> list = resp.result;
        // Saved here so the next load() resends the cursor, or stops once hasNext is not positive.
        contextData = resp.contextData;
        hasNext = resp.hasNext;

        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback iCallback) {
                // hasMore is true only for hasNext equal to 1, and 0 goes in the totalCount slot.
                iCallback.onResult(resultCode, 0, resp.hasNext == 1, list, null);
            }
        });
    }
}
