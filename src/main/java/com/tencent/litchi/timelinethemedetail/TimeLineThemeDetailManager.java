/*
 * Connects a ThemeDetailEngine built from the request to the ListController base. Each engine
 * result appends its non-empty item list to the controller's items. It then forwards the same
 * result, unchanged, to the controller's own callbacks through postCallback.
 */
package com.tencent.litchi.timelinethemedetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetThemeDetailsRequest;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class TimeLineThemeDetailManager extends ListController<DyDivDataModel> {

    public TimeLineThemeDetailManager(GetThemeDetailsRequest request) {
        // `callback` is a field initializer, so it is already set when the constructor body
        // registers it here.
        dataPresenter = new ThemeDetailEngine(request);
        dataPresenter.addCallback(callback);
    }

    public ThemeDetailCallback callback = new ThemeDetailCallback();

    private class ThemeDetailCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int resultCode, final int offset, final boolean hasMore, final List<DyDivDataModel> items, final List<DyDivDataModel> newItems) {
            if (items != null && items.size() > 0) {
                // Items are appended and never cleared here, so earlier pages remain in the list.
                TimeLineThemeDetailManager.this.items.addAll(items);
            }
            // The result is forwarded even when `items` is null or empty, so listeners still get
            // resultCode, offset and hasMore.
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(resultCode, offset, hasMore, items, newItems);
                }
            });
        }
    }

}
