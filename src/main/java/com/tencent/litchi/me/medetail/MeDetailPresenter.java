/*
 * The constructor registers this presenter on the view and on MeDetailManager. View requests then
 * become manager calls, and results return through onLoad. start resets the manager, loadFirstPage
 * calls manager.reload, and loadMore calls manager.loadNext. In onLoad, a result with count 0
 * first hands its first model to the listener, and then refreshList is called with arguments
 * chosen by the manager's state.
 */
package com.tencent.litchi.me.medetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.PresenterContract.ListView;
import com.tencent.litchi.common.presenter.PresenterContract.ViewLifecycle;

import java.util.List;

/**
 * Connects the list view to MeDetailManager and hands the first data model of a result to
 * DataUpdateListener. The view must not be null.
 */
public class MeDetailPresenter implements ViewLifecycle, CommonManagerCallback<DyDivDataModel> {
    private ListView<DyDivDataModel> view;
    private MeDetailManager manager;
    private DataUpdateListener listener;

    MeDetailPresenter(ListView<DyDivDataModel> view, DataUpdateListener listener, String uid) {
        this.view = view;
        this.view.setPresenter(this);
        manager = new MeDetailManager(uid);
        manager.addCallback(this);
        this.listener = listener;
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
    public void onLoad(int resultCode, final int count, final boolean hasMore, final List<DyDivDataModel> dataList,
                       List<DyDivDataModel> removedList) {
        if (view != null) {

            // Only results with count 0 are passed to the listener. dataList must then hold at
            // least one model.
            if (this.listener != null && count == 0) {
                DyDivDataModel model = dataList.get(0);
                this.listener.onDataUpdate(model);
            }

            byte oldState = manager.state;

            // State 0, set by reset, passes 0 and true. State 3 passes -1 and true. Any other
            // state, such as 1 from loadNext, passes -1 and false.
            if (oldState == 0) {

                view.refreshList(count, hasMore, dataList, 0, true);
            } else if (manager.state == 3) {
                view.refreshList(count, hasMore, dataList, -1, true);
            } else {
                view.refreshList(count, hasMore, dataList, -1, false);
            }
        }
    }


    /**
     * Implemented by MeDetailActvity. It receives the first model of each count-0 result.
     */
    public interface DataUpdateListener {
        public void onDataUpdate(DyDivDataModel dataModel);
    }

}
