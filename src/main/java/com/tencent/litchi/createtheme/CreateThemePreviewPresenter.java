/*
 * Connects a list view to a CreateThemePreviewManager. The constructor registers this presenter
 * with both, and the view's load, refresh and load-more requests map to reload, reset and
 * loadNext. Each loaded page comes back through onLoad, where an optional header model from
 * setPreviewData is placed in front before the page goes to the view.
 */
package com.tencent.litchi.createtheme;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.ThemePreviewRequest;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

public class CreateThemePreviewPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel>
{
    PresenterContract.ListView<DyDivDataModel> view;
    ListController manager;
    // header item shown above the loaded list
    private DyDivDataModel previewData;

    public CreateThemePreviewPresenter(PresenterContract.ListView view, ThemePreviewRequest request) {
        this.view = view;
        view.setPresenter(this);
        manager = new CreateThemePreviewManager(request);
        manager.addCallback(this);
    }

    @Override
    public void start() {
    }

    public void setPreviewData(DyDivDataModel data) {
        previewData = data;
    }

    @Override
    public void loadFirstPage() {
        manager.reload();
    }

    @Override
    public void refresh() {
        manager.reset();
    }

    @Override
    public void loadMore() {
        manager.loadNext();
    }

    @Override
    public void onLoad(int errCode, int pageIdx, boolean isEnd, List<DyDivDataModel> items, List<DyDivDataModel> extra) {
        if (view != null) {
            if (previewData != null) {
                // The header goes into the list received from the manager, at index 0 of every
                // page that arrives while previewData is set. Before setPreviewData runs, pages
                // reach the view unchanged.
                items.add(0, previewData);
            }
            view.refreshList(pageIdx, isEnd, items, -1, false);
        }
    }
}
