/*
 * Owns one add-comment request and one delete-comment request, each paired with its own engine and
 * callback, and reuses these objects on every add or delete. addComment and deleteComment fill the
 * stored request and start a load. The results come back through the inner callbacks, which
 * rebroadcast them to this controller's listeners, and only added comments are appended to items.
 * postCommentEvent is separate: it sends a Message through CoreRouter carrying the data id and
 * comment count in a Bundle.
 */
package com.tencent.litchi.commentdetail;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.AddCommentRequest;
import com.tencent.litchi.common.jce.DeleteCommentRequest;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.nuclearcore.corerouter.CoreRouter;

import java.util.List;

public class CommentManager extends ListController<DyDivDataModel> {

    private AddCommentRequest addRequest;
    private AddCommentEngine addEngine;
    private AddCommentCallback addCallback;

    private DeleteCommentRequest deleteRequest;
    private DeleteCommentTask deleteEngine;
    private CommonEngineCallback delCallback;

    /**
     * Each engine keeps the request built here, so later writes to addRequest and deleteRequest
     * are what the engines send.
     */
    public CommentManager() {
        addCallback = new AddCommentCallback();
        addRequest = new AddCommentRequest();
        addEngine = new AddCommentEngine(addRequest);
        addEngine.addCallback(addCallback);

        delCallback = new DelCommentCallback();
        deleteRequest = new DeleteCommentRequest();
        deleteEngine = new DeleteCommentTask(deleteRequest);
        deleteEngine.addCallback(delCallback);
    }

    public void postCommentEvent(String data_id, String totalComment, int event) {
        Message msg = CoreRouter.getInstance().obtainMessage();
        // The event value becomes msg.what, and receivers read the strings stored under data_id
        // and comment_num.
        msg.what = event;
        Bundle bundle = new Bundle();
        bundle.putString("data_id", data_id);
        bundle.putString("comment_num", totalComment);
        msg.setData(bundle);
        CoreRouter.getInstance().dispatchMessage(msg);
    }

    //添加评论
    public void addComment(String topicId, String replyId, String replyType, String content, byte[] contextData) {
        addRequest.topic_id = topicId;
        addRequest.content = content;
        // A null replyId is sent as an empty string.
        addRequest.reply_comment_id = replyId == null ? "" : replyId;
        // reply_type is 0 when replyType is null or empty and 1 otherwise; the text of replyType
        // itself is not sent.
        addRequest.reply_type = (byte) (TextUtils.isEmpty(replyType) ? 0 : 1);
        // The argument is used only while the request has no context. Once AddCommentEngine writes
        // the server's context back after a response, later calls keep that context and ignore
        // contextData.
        addRequest.contextData = addRequest.contextData != null ? addRequest.contextData : contextData;
        // hasNext is reset to 0 on every call, whatever the last response held.
        addRequest.hasNext = 0;
        addEngine.load();
    }

    //删除评论
    public void deleteComment(String topicId, String commentId, String originId, byte[] contextData) {
        deleteRequest.comment_id = commentId;
        deleteRequest.origin_comment_id = originId == null ? "" : originId;
        // Same rule as the add request: the passed contextData is used only if the stored request
        // has no context yet.
        deleteRequest.contextData = deleteRequest.contextData != null ? deleteRequest.contextData : contextData;
        deleteEngine.load();
    }

    /**
     * Passes delete results straight to the listeners and leaves items unchanged.
     */
    private class DelCommentCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int requestType, final int startIndex, final boolean hasMore, final List<DyDivDataModel> list, final List<DyDivDataModel> list1) {
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(requestType, startIndex, hasMore, list, list1);
                }
            });
        }
    }

    private class AddCommentCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int requestType, final int startIndex, final boolean hasMore, final List<DyDivDataModel> list, final List<DyDivDataModel> list1) {
            // Only non-empty lists are appended, but listeners are notified even when the result
            // is null or empty.
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }

            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(requestType, startIndex, hasMore, list, list1);
                }
            });
        }
    }
}
