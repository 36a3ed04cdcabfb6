/*
 * Connects the various-comments list view to a VariousCommentsManager. The view lifecycle calls
 * map to the manager's reset, reload and loadNext, and each load result comes back through onLoad,
 * which hands it to view.refreshList. The constructor registers this presenter on the view and as
 * the manager's callback.
 */
package com.tencent.litchi.commentdetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

public class VariousCommentsPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {

    PresenterContract.ListView<DyDivDataModel> view;
    ListController manager;

    VariousCommentsPresenter(PresenterContract.ListView<DyDivDataModel> view, String theme_id, String content_id, int action_type) {
        this.view = view;
        view.setPresenter(this);
        manager = new VariousCommentsManager(theme_id, content_id, action_type);
        manager.addCallback(this);
    }

    @Override
    public void destroy() {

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
    public void onLoad(int loadType, int start, boolean hasMore, List<DyDivDataModel> models, List<DyDivDataModel> data2) {
        if (view != null) {
            // In state 3 the page goes to refreshList with offset 0 and flag true, otherwise with
            // -1 and false. Unlike CommentDetailPresenter, an empty page keeps its given start.
            if (manager.state == 3) {
                view.refreshList(start, hasMore, models, 0, true);
            } else {
                view.refreshList(start, hasMore, models, -1, false);
            }
        }
    }
}
