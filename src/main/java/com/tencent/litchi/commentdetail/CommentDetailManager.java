/*
 * Keeps a paged list of comment models on top of CommentListTask. The constructor builds the task
 * for a request and subscribes an inner callback. That callback appends each non-empty batch to
 * items and relays every result to the manager's listeners through postCallback. updateRequest
 * swaps the task's request, so later loads send the new one.
 */
package com.tencent.litchi.commentdetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetCommentRequest;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class CommentDetailManager extends ListController<DyDivDataModel> {

    public CommentDetailManager.CommentDetailCallback callback = new CommentDetailManager.CommentDetailCallback();

    public CommentDetailManager(GetCommentRequest request){
        this.dataPresenter = new CommentListTask(request);
        this.dataPresenter.addCallback(callback);
    }

    /**
     * Casts dataPresenter to the CommentListTask built in the constructor. It does not touch the
     * items already loaded.
     */
    public void updateRequest(GetCommentRequest request){
        ((CommentListTask) dataPresenter).setRequest(request);
    }

    private class CommentDetailCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int type, final int success, final boolean hasNext, final List<DyDivDataModel> items, final List<DyDivDataModel> reforms) {
            // Null or empty batches add nothing to items but are still relayed, so listeners see
            // error results as well.
            if (items != null && items.size() > 0) {
                CommentDetailManager.this.items.addAll(items);
            }

            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {

                @Override
                public void invoke(CommonManagerCallback commonManagerCallback) {
                    commonManagerCallback.onLoad(type, success, hasNext, items, reforms);
                }
            });
        }
    }
}
