/*
 * Joins the liked-topics view to a MeLikeTopicManager. The constructor makes itself the view's
 * presenter and the manager's callback, and attaches a CommentLikeHandler to the same view. The
 * view's start, loadFirstPage and loadMore map to the manager's reset, reload and loadNext. Each
 * onLoad result is passed to the view's refreshList.
 */
package com.tencent.litchi.me.meliketopic;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

public class MeLikeTopicPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {
    PresenterContract.ListView<DyDivDataModel> view;
    ListController manager;
    CommentLikeHandler helper;

    MeLikeTopicPresenter(PresenterContract.ListView<DyDivDataModel> view) {
        this.view = view;
        this.view.setPresenter(this);

        this.manager = new MeLikeTopicManager();

        this.helper = new CommentLikeHandler(view);
        // What is registered here is undone only in destroy().
        helper.registerListeners();
        helper.registerTheme();

        manager.addCallback(this);
    }

    @Override
    public void destroy() {
        if (helper != null) {
            helper.unregisterListeners();
            helper.unregisterTheme();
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
    public void onLoad(int resultCode, int totalCount, boolean hasMore, List<DyDivDataModel> dataList, List<DyDivDataModel> recommendList) {
        if (view != null) {
            // Every page, the first included, goes to the view with -1 and false.
            view.refreshList(totalCount, hasMore, dataList, -1, false);
        }
    }

    public void onResume() {
    }
}
