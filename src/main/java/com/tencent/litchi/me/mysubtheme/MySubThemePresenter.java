/*
 * Joins a list view to a MySubThemeManager: the view's actions map to the manager's reset, reload
 * and loadNext, and each onLoad from the manager becomes a refreshList call on the view.
 */
package com.tencent.litchi.me.mysubtheme;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

public class MySubThemePresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {
    PresenterContract.ListView<DyDivDataModel> view;
    ListController manager;

    /**
     * Sets itself on the view before creating the manager and registering for its onLoad
     * callbacks.
     */
    MySubThemePresenter(PresenterContract.ListView<DyDivDataModel> view, String uid) {
        this.view = view;
        view.setPresenter(this);
        this.manager = new MySubThemeManager(uid);
        this.manager.addCallback(this);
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


    public void refresh() {
        // Does exactly what loadFirstPage() does.
        manager.reload();
    }

    @Override
    public void onLoad(int result, int total, boolean hasMore, List<DyDivDataModel> items, List<DyDivDataModel> visibilityItems) {
        if (view != null) {
            // When the manager's state is 3 the view gets offset 0 and true; in any other state it
            // gets -1 and false.
            if (manager.state == 3) {
                this.view.refreshList(total, hasMore, items, 0, true);
            } else {
                this.view.refreshList(total, hasMore, items, -1, false);
            }
        }
    }
}
