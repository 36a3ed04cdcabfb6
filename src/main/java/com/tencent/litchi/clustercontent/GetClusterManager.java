/*
 * Wraps GetClusterContentEngine in a ListController. The constructor builds the engine for the
 * given request and subscribes an inner callback. That callback appends each non-empty batch to
 * the controller's items and relays the same arguments to the manager's own listeners through
 * postCallback.
 */
package com.tencent.litchi.clustercontent;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetClusterContentRequest;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

/**
 * Get对应的Manager,Presenter/Controller
 */

public class GetClusterManager extends ListController<DyDivDataModel> {

    /**
     * Built by the field initializer, which runs before the constructor body, so it already exists
     * when the constructor registers it.
     */
    public GetClusterManager.ChannelHotCallBack callback = new GetClusterManager.ChannelHotCallBack();

    public GetClusterManager(GetClusterContentRequest request){
        this.dataPresenter = new GetClusterContentEngine(request);
        this.dataPresenter.addCallback(callback);
    }

    private class ChannelHotCallBack implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int type, final int success, final boolean hasNext, final List<DyDivDataModel> items, final List<DyDivDataModel> reforms) {
            // Null or empty batches add nothing to items, but listeners are still notified, so
            // error results get through.
            if (items != null && items.size() > 0) {
                GetClusterManager.this.items.addAll(items);
            }

            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {

                @Override
                public void invoke(CommonManagerCallback commonManagerCallback) {
                    commonManagerCallback.onLoad(type, success, hasNext, items, reforms);
                }
            });
        }
    }
}
