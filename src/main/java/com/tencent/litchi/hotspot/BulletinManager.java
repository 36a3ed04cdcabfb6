/*
 * Connects a ChannelHotEngine to the ListController machinery. The engine is built from the
 * caller's request, and this manager's callback is registered on it. Each engine result is
 * appended to the inherited items list and then passed on unchanged to the manager's own callbacks
 * through postCallback.
 */
package com.tencent.litchi.hotspot;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetChannelHotRequest;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class BulletinManager extends ListController<DyDivDataModel> {

    public ChannelHotCallBack channelCallBack = new ChannelHotCallBack();

    public BulletinManager(GetChannelHotRequest request) {
        dataPresenter = new ChannelHotEngine(request);
        dataPresenter.addCallback(channelCallBack);
    }


    private class ChannelHotCallBack implements CommonEngineCallback<DyDivDataModel> {
        @Override
        public void onResult(final int requestId, final int errorCode, final boolean hasMore, final List<DyDivDataModel> list, final List<DyDivDataModel> extra) {
            // Errors arrive with a null list and add nothing, but they are still passed on so that
            // listeners see the error code. Follow-up pages arrive already missing their first
            // item, which the engine removes.
            if (null != list && list.size() > 0) {
                items.addAll(list);
            }
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(requestId, errorCode, hasMore, list, extra);
                }
            });
        }
    }


}
