/*
 * Maps view lifecycle calls onto the manager: start resets it, loadFirstPage reloads and loadMore
 * fetches the next page. Results arrive later through onLoad.
 */
package com.tencent.litchi.components.hotspotflow;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

/**
 * Connects a ListView to a HotspotRankingManager and forwards each load result to the view.
 */
public class HotspotRankingPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {

    private PresenterContract.ListView<DyDivDataModel> view;
    private ListController manager;

    public HotspotRankingPresenter(PresenterContract.ListView<DyDivDataModel> view, String moduleId){
        this.view = view;
        manager = new HotspotRankingManager(moduleId);
        manager.addCallback(this);
    }

    @Override
    public void create() {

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
    public void onLoad(int resultCode, int offset, boolean hasMore, List<DyDivDataModel> newItems, List<DyDivDataModel> allItems) {
        // resultCode and allItems are dropped. Only the offset, the more-pages flag and the new
        // page reach the view, with fixed -1 and false for the last two arguments.
        if (view != null){
            view.refreshList(offset, hasMore, newItems, -1, false);
        }
    }

}
