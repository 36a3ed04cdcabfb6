/*
 * Connects the subject fragment (as ListView) to a SpecialSubjectManager. start, loadFirstPage and
 * loadMore map to reset, reload and loadNext. The manager's results come back through onLoad and
 * go to view.refreshList. A CommentLikeHandler is registered on construction and unregistered in
 * destroy.
 */
package com.tencent.litchi.found.subject;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

public class SpecialSubjectPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {
    PresenterContract.ListView<DyDivDataModel> view;
    ListController manager;
    CommentLikeHandler commentLikeHandler;

    SpecialSubjectPresenter(PresenterContract.ListView view, String subjectId) {
        this.view = view;
        // Makes the view call back into this presenter for start and page loads.
        view.setPresenter(this);
        manager = new SpecialSubjectManager(subjectId);
        manager.addCallback(this);
        commentLikeHandler = new CommentLikeHandler(view);
        // Paired with unregisterTheme in destroy; the owner must call destroy to undo it.
        commentLikeHandler.registerTheme();
    }

    @Override
    public void destroy() {
        if (commentLikeHandler != null) {
            commentLikeHandler.unregisterTheme();
        }
    }

    @Override
    public void start() {
        manager.reset();
    }

    @Override
    public void loadFirstPage() {
        manager.reload();
    }

    @Override
    public void loadMore() {
        manager.loadNext();
    }

    @Override
    public void onLoad(int seq, int errorCode, boolean hasMore, List<DyDivDataModel> list, List<DyDivDataModel> otherList) {
        if (view != null) {
            // State 3 marks a first-page refresh, which is passed as position 0 with the flag
            // true; later pages pass -1 and false.
            if (manager.state == 3) {
                view.refreshList(errorCode, hasMore, list, 0, true);
            } else {
                view.refreshList(errorCode, hasMore, list, -1, false);
            }
        }
    }
}
