/*
 * Joins the created-themes view to a MyCreateThemeManager. The constructor makes itself the view's
 * presenter and the manager's callback. The view's start, loadFirstPage and loadMore map to the
 * manager's reset, reload and loadNext. Each onLoad result goes to refreshList with arguments
 * chosen by the manager's state.
 */
package com.tencent.litchi.me.mycreatetheme;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

public class MyCreateThemePresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {
    PresenterContract.ListView<DyDivDataModel> view;
    ListController manager;

    MyCreateThemePresenter(PresenterContract.ListView<DyDivDataModel> view, String upUid) {
        this.view = view;
        this.view.setPresenter(this);

        this.manager = new MyCreateThemeManager(upUid);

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
    public void onLoad(int resultCode, int totalCount, boolean hasMore, List<DyDivDataModel> dataList, List<DyDivDataModel> recommendList) {
        if (view != null) {
            // The extra refreshList arguments depend only on manager.state equalling 3: 0 and true
            // in that case, otherwise -1 and false.
            if (manager.state == 3) {
                view.refreshList(totalCount, hasMore, dataList, 0, true);
            } else {
                view.refreshList(totalCount, hasMore, dataList, -1, false);
            }
        }
    }

    public void refreshOnResume() {
        // Same call as loadFirstPage(). The activity uses it on resume.
        manager.reload();
    }

    public void onResume() {
    }
}
