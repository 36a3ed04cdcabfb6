/*
 * Runs a UserGuideEngine and rebroadcasts each result to manager callbacks unchanged; it does not
 * store the data in items.
 */
package com.tencent.litchi.guide;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class GuideManager extends ListController<DyDivDataModel> {
    private GuideCallback callback = new GuideCallback();

    public GuideManager() {
        dataPresenter = new UserGuideEngine();
        dataPresenter.addCallback(callback);
    }

    private class GuideCallback implements CommonEngineCallback<DyDivDataModel> {
        @Override
        public void onResult(final int seq, final int errorCode, final boolean hasMore, final List<DyDivDataModel> data, final List<DyDivDataModel> failedData) {
            // Data, flags and failed data are passed through as received.
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(seq, errorCode, hasMore, data, failedData);
                }
            });
        }
    }
}
