/*
 * Drives a search result list view. The constructor registers this object as the view's presenter
 * and as a listener of a new SearchResultManager. View lifecycle calls map onto the manager's
 * reset, reload and loadNext, and each finished load is pushed back to the view through
 * refreshList. hasMore is updated by every load and decides whether start resets the manager.
 */
package com.tencent.litchi.createtheme;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetSearchRequest;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.components.base.CommonCardFragment;

import java.util.List;

/**
 * Connects a ListView to a SearchResultManager built from the given request and listens for its
 * loads.
 */
public class SearchResultPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {
    private GetSearchRequest getSearchRequest;
    /**
     * Starts true so the first start resets the manager; once a load reports no more pages, later
     * starts skip the reset.
     */
    private boolean hasMore = true;
    private ListController manager;

    private PresenterContract.ListView<DyDivDataModel> view;

    public SearchResultPresenter(PresenterContract.ListView view, GetSearchRequest getSearchRequest) {
        this.view = view;
        view.setPresenter(this);
        this.getSearchRequest = getSearchRequest;
        this.manager = new SearchResultManager(this.getSearchRequest);
        this.manager.addCallback(this);
    }

    @Override
    public void create() {
    }

    @Override
    public void start() {
        if (this.hasMore) {
            this.manager.reset();
        }
    }

    @Override
    public void loadFirstPage() {
        // Only CommonCardFragment views get a loading indicator; other ListView implementations
        // get none.
        if (this.view instanceof CommonCardFragment) {
            ((CommonCardFragment) this.view).showLoading(true);
        }
        this.manager.reload();
    }

    @Override
    public void loadMore() {
        this.manager.loadNext();
    }

    @Override
    public void onLoad(int serial, int result, boolean hasmore, List<DyDivDataModel> items, List<DyDivDataModel> items2) {
        // Loads that finish after view is null are dropped without updating hasMore.
        if (this.view != null) {
            this.hasMore = hasmore;
            // In state 3 the manager has just replaced its items, so the view is told 0 and true;
            // every other state passes -1 and false.
            if (this.manager.state == 3) {
                this.view.refreshList(result, hasmore, items, 0, true);
            } else {
                this.view.refreshList(result, hasmore, items, -1, false);
            }
        }
    }
}
