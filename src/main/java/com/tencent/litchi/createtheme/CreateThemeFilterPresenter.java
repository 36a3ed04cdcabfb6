/*
 * Connects the card list view to CreateThemeFilterManager. The constructor registers this
 * presenter on the view and as the manager's listener. Load requests from the view go to the
 * manager, and each load result becomes a refreshList call on the view.
 */
package com.tencent.litchi.createtheme;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.ContentPreviewRequest;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.components.base.CommonCardFragment;

import java.util.List;

public class CreateThemeFilterPresenter implements PresenterContract.ViewLifecycle,
        CommonManagerCallback<DyDivDataModel> {

    PresenterContract.ListView<DyDivDataModel> view;
    ListController manager;

    /**
     * The view and the request are wired once here, so later reloads use whatever condition map
     * the request holds at that time.
     */
    public CreateThemeFilterPresenter(PresenterContract.ListView v, ContentPreviewRequest contentPreviewRequest) {
        view = v;
        view.setPresenter(this);
        manager = new CreateThemeFilterManager(contentPreviewRequest);
        manager.addCallback(this);
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {
        // start only resets the manager; the view is not touched.
        manager.reset();
    }

    @Override
    public void loadFirstPage() {

        // The loading state is shown only when the view is a CommonCardFragment; the manager
        // reloads in either case.
        if (view instanceof CommonCardFragment) {
            ((CommonCardFragment) view).showLoading(true);
        }
        manager.reload();
    }

    @Override
    public void loadMore() {
        // Paging goes through the manager's cached loading rather than a fresh reload.
        manager.loadCached();
    }

    @Override
    public void onLoad(int resultCode, int pageIndex, boolean hasMore, List<DyDivDataModel> newItems,
                       List<DyDivDataModel> allItems) {
        // When the manager's state is 3, the list is refreshed with 0 and true. Any other state
        // passes -1 and false. With no view, results are dropped.
        if (view != null) {
            if (manager.state == 3)
                view.refreshList(pageIndex, hasMore, newItems, 0, true);
            else
                view.refreshList(pageIndex, hasMore, newItems, -1, false);

        }
    }
}
