/*
 * Loads a comment list through a HotCommentListTask built from a theme id, content id and action
 * type, keeps the results in items, and relays each result to its CommonManagerCallback listeners.
 * When state is 3 the stored items are cleared before the new page is appended; in any other state
 * the pages accumulate.
 */
package com.tencent.litchi.commentdetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class VariousCommentsManager extends ListController<DyDivDataModel> {

    /**
     * Although public, this is the same callback the constructor registers on the task.
     */
    public VariousCommentsCallback callback;

    VariousCommentsManager(String themeId, String contentId, int actionType) {
        callback = new VariousCommentsCallback();

        dataPresenter = new HotCommentListTask(themeId, contentId, actionType);
        dataPresenter.addCallback(callback);
    }

    private class VariousCommentsCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int requestType, final int startIndex, final boolean hasMore, final List<DyDivDataModel> list, final List<DyDivDataModel> list1) {
            // state 3 replaces the whole list
            if (state == 3) {
                items.clear();
            }
            // A null or empty page adds nothing but still notifies the listeners, so a state-3
            // result with no rows leaves items empty.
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
