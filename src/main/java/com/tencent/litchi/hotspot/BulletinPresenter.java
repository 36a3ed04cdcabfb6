/*
 * Sits between the list view and a BulletinManager. The constructor registers with the view,
 * subscribes to the manager and starts a CommentLikeHandler on the view; destroy stops that
 * handler. The view's requests to start, load the first page and load more become manager calls,
 * and each manager result is pushed to the view.
 */
package com.tencent.litchi.hotspot;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetChannelHotRequest;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

public class BulletinPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {

    PresenterContract.ListView<DyDivDataModel> view;
    ListController manager;

    CommentLikeHandler helper;

    public BulletinPresenter(PresenterContract.ListView view, GetChannelHotRequest request) {
        this.view = view;
        view.setPresenter(this);

        manager = new BulletinManager(request);
        manager.addCallback(this);

        helper = new CommentLikeHandler(view);
        helper.registerListeners();
    }


    @Override
    public void destroy() {
        if (null != helper) {
            helper.unregisterListeners();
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


    /**
     * Only the page just delivered goes to the view, not the manager's accumulated items.
     * errorCode and hasNext pass through as received.
     */
    @Override
    public void onLoad(int requestId, int errorCode, boolean hasNext, List<DyDivDataModel> datas, List<DyDivDataModel> items) {
        if (null != view) {
            view.refreshList(errorCode, hasNext, datas, -1, false);
        }
    }

}
