/*
 * Connects the follow-list view to MeConcernManager. The constructor registers this object as the
 * view's presenter and as the manager's callback. View requests become manager calls, and manager
 * results return through onLoad into view.refreshList. start goes to manager.reset, which clears
 * items. loadFirstPage and refresh both go to manager.reload, and loadMore goes to
 * manager.loadNext.
 */
package com.tencent.litchi.me.meconcern;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract.ListView;
import com.tencent.litchi.common.presenter.PresenterContract.ViewLifecycle;

import java.util.List;

public class MeConcernPresenter implements ViewLifecycle,CommonManagerCallback<DyDivDataModel> {
    ListView<DyDivDataModel> view;
    /**
     * Held as a raw ListController. onLoad reads its state field to choose the refreshList
     * arguments.
     */
    ListController manager;
    MeConcernPresenter(ListView<DyDivDataModel> view, int type, String uid){
        this.view = view;
        this.view.setPresenter(this);
        manager = new MeConcernManager(type,uid);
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
    /**
     * Does the same as loadFirstPage(): both call manager.reload().
     */
    public void refresh() {
        manager.reload();
    }

    @Override
    public void onLoad(int resultCode, final int count, final boolean hasMore, final List<DyDivDataModel> dataList,
                       List<DyDivDataModel> removedList) {
        if(view != null) {
            // Reads the manager's state as it stands when this result arrives, not a value stored
            // with the request.
            byte oldState = manager.state;

            // Only state 3 passes 0 and true to refreshList. The states this manager sets itself
            // (0 from reset, 1 from loadNext) take the else branch.
            if (oldState == 3) {

                view.refreshList(count, hasMore, dataList, 0, true);
            }
            else {
                view.refreshList(count, hasMore, dataList, -1, false);
            }

        }
    }

}
