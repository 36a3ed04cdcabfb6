/*
 * Joins a LikeTopicEngine to the list controller. The engine's results reach an inner callback,
 * which appends non-empty pages to the inherited items list. It then reposts the same values to
 * the manager's own callbacks as onLoad.
 */
package com.tencent.litchi.me.meliketopic;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class MeLikeTopicManager extends ListController<DyDivDataModel> {
    public MeLikeTopicCallback callback = new MeLikeTopicCallback();

    public MeLikeTopicManager() {
        dataPresenter = new LikeTopicEngine();
        dataPresenter.addCallback(callback);
    }
    private class MeLikeTopicCallback implements CommonEngineCallback<DyDivDataModel> {
        @Override
        public void onResult(final int result, final int totalCount, final boolean hasMore,
                             final List<DyDivDataModel> dataList, final List<DyDivDataModel> recommendList) {
            // Null or empty pages leave items unchanged but are still forwarded, so listeners also
            // hear about results that carry null lists.
            if (dataList != null && dataList.size() > 0) {
                items.addAll(dataList);
            }
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback iCallback) {
                    iCallback.onLoad(result, totalCount, hasMore, dataList, recommendList);
                }
            });
        }
    }
}
