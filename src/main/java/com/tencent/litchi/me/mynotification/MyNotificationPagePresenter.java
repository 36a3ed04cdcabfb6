/*
 * Connects one notification list view to a MyNotificationPageManager for one category. The
 * constructor registers itself as the view's presenter and as the manager's callback. start resets
 * the manager, which clears its items and reloads, and loadMore asks for the next page. onLoad
 * passes each result to view.refreshList, choosing its last two arguments from the manager's
 * state.
 */
package com.tencent.litchi.me.mynotification;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

public class MyNotificationPagePresenter implements PresenterContract.ViewLifecycle,
        CommonManagerCallback<DyDivDataModel> {

    PresenterContract.ListView<DyDivDataModel> view;
    ListController listController;

    public MyNotificationPagePresenter(PresenterContract.ListView view, oneCate category) {
        this.view = view;
        view.setPresenter(this);
        listController = new MyNotificationPageManager(category);
        listController.addCallback(this);
    }

    @Override
    public void create() {
    }

    @Override
    public void start() {
        listController.reset();
    }

    @Override
    public void loadFirstPage() {
        listController.reload();
    }

    @Override
    public void loadMore() {
        listController.loadNext();
    }

    @Override
    public void onLoad(int msgType, int errorCode, boolean hasMore, List<DyDivDataModel> list,
                       List<DyDivDataModel> extras) {
        // Results arriving without a view are dropped.
        if (view == null) {
            return;
        }
        // 状态 0 是 reset() 之后的刷新结果
        if (listController.state == 0) {
            view.refreshList(errorCode, hasMore, list, 0, true);
        } else {
            // State 3 passes -1 and true; any other state passes -1 and false, including state 1,
            // which loadNext sets.
            if (listController.state == 3) {
                view.refreshList(errorCode, hasMore, list, -1, true);
            } else {
                view.refreshList(errorCode, hasMore, list, -1, false);
            }
        }
    }
}
