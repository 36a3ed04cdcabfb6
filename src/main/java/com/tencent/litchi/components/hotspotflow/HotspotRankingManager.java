/*
 * List controller for hotspot ranking data. A HotspotRankingTask for the given module supplies the
 * pages, and each result is appended to the inherited items list and rebroadcast to this
 * controller's own callbacks.
 */
package com.tencent.litchi.components.hotspotflow;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class HotspotRankingManager extends ListController<DyDivDataModel> {

    private HotspotListCallback listCallback;

    public HotspotRankingManager(String moduleId){
        listCallback = new HotspotListCallback();
        dataPresenter = new HotspotRankingTask(moduleId);
        dataPresenter.addCallback(listCallback);
    }

    private class HotspotListCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int resultCode, final int offset, final boolean hasMore, final List<DyDivDataModel> newItems, final List<DyDivDataModel> allItems) {
            // A null newItems page adds nothing but is still broadcast, and allItems is passed on
            // exactly as the task reported it.
            if (newItems != null){
                items.addAll(newItems);
            }
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(resultCode, offset, hasMore, newItems, allItems);
                }
            });
        }

    }

}
