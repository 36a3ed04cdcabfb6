/*
 * Keeps the loaded subject cards in the inherited items list. It builds a SpecialSubjectEngine for
 * the subject id and listens to its results. Each result is merged into items and then rebroadcast
 * to manager callbacks.
 */
package com.tencent.litchi.found.subject;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class SpecialSubjectManager extends ListController<DyDivDataModel> {
    public SpecialSubjectCallback callback = new SpecialSubjectCallback();

    SpecialSubjectManager(String subjectId) {
        dataPresenter = new SpecialSubjectEngine(subjectId);
        dataPresenter.addCallback(callback);
    }

    private class SpecialSubjectCallback implements CommonEngineCallback<DyDivDataModel> {
        @Override
        public void onResult(final int seq, final int errorCode, final boolean hasMore, final List<DyDivDataModel> list, final List<DyDivDataModel> otherList) {
            // state 3: the list is being refreshed from the first page
            if (state == 3) {
                // Cleared before appending, so a refresh replaces the list instead of adding the
                // first page again.
                items.clear();
            }
            // A null or empty page leaves items unchanged, but callbacks are still notified so
            // errors and the end of the list reach the view.
            if (null != list && list.size() > 0) {
                items.addAll(list);
            }
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    // Forwards only this page's list, not the accumulated items.
                    callback.onLoad(seq, errorCode, hasMore, list, otherList);
                }
            });
        }
    }
}
