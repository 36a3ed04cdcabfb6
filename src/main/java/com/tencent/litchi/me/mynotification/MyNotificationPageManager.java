package com.tencent.litchi.me.mynotification;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

/**
 * 每个分类下的的拉取列表以及反馈
 */

public class MyNotificationPageManager extends ListController<DyDivDataModel> {

    /**
     * Added to the loader in the constructor. It appends each page of results and forwards the
     * load to this manager's callbacks.
     */
    public MyNotificationCallback callback = new MyNotificationCallback();

    public MyNotificationPageManager(oneCate category) {
        if (category != null) {
            // Matches the tab name from MyNotificationActivity.createCates: that tab loads type 0
            // and every other tab loads type 1. A null category leaves loader null, and reset and
            // loadNext then do nothing.
            if (category.cateName.equals("我的消息")) {
                dataPresenter = new MyNotificationLoader(0);
            } else {
                dataPresenter = new MyNotificationLoader(1);
            }

            dataPresenter.addCallback(callback);
        }
    }

    @Override
    public void reset() {
        if (dataPresenter != null) {
            // reload sends the first-page request, and its return value is unused. State 0 marks
            // the next result as a refresh.
            items.clear();
            dataPresenter.reload();
            state = 0;
        }
    }

    @Override
    public void loadNext() {
        if (dataPresenter != null) {
            // load requests the next page only if the loader still has one.
            dataPresenter.load();
            state = 1;
        }
    }

    private class MyNotificationCallback implements CommonEngineCallback<DyDivDataModel> {
        @Override
        public void onResult(final int type, final int resultCode, final boolean hasMore,
                             final List<DyDivDataModel> items, final List<DyDivDataModel> extras) {
            // Null or empty results leave the stored list unchanged but are still broadcast.
            if(items != null && items.size()>0) {
                MyNotificationPageManager.this.items.addAll(items);
            }
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(type, resultCode, hasMore, items, extras);
                }
            });
        }
    }

}
