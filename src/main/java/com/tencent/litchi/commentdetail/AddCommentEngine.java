/*
 * Sends one stored add-comment request and turns each reply into a callback to its listeners. The
 * request object comes in through the constructor and is kept, so the context bytes written back
 * from a successful response go out with the next load(). Both response paths hand a Broadcaster
 * to postCallback. The path with a start index reports no more pages and null lists. The path
 * without one passes through the response's comment and reply lists.
 */
package com.tencent.litchi.commentdetail;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.AddCommentRequest;
import com.tencent.litchi.common.jce.AddCommentResponse;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;

public class AddCommentEngine extends JceDataPresenter<DyDivDataModelSection, CommonEngineCallback> {

    /**
     * This is the same object passed to the constructor, not a copy, so fields the caller sets on
     * it before load() are what gets sent.
     */
    private AddCommentRequest request;

    public AddCommentEngine(AddCommentRequest request) {
        this.request = request;
    }

    @Override
    public int load() {
        return sendRequest(request);
    }

    @Override
    public void onResponse(final int requestType, final int startIndex, JceStruct request, JceStruct response) {
        postCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(requestType, startIndex, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int requestType, JceStruct request, JceStruct response) {
        final AddCommentResponse addCommentResponse = (AddCommentResponse) response;
        final ArrayList commentList = addCommentResponse.commentResult;
        final ArrayList replyList = addCommentResponse.replyResult;
        postCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                // hasNext of 1 becomes hasMore true, and any other value becomes false; the start
                // index is always 0 on this path.
                callback.onResult(requestType, 0, addCommentResponse.hasNext == 1, commentList, replyList);
                // This runs inside invoke, after the listener has been told, and overwrites any
                // context the request held before, so the next load() sends the server's latest
                // context.
                AddCommentEngine.this.request.contextData = addCommentResponse.contextData;

            }
        });
    }
}
