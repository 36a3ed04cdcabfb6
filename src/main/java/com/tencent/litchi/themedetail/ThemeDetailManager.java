package com.tencent.litchi.themedetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetThemeDetailsRequest;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

/**
 * List controller for theme details. It accumulates engine results into items and forwards each
 * result to its own callbacks.
 */
public class ThemeDetailManager extends ListController<DyDivDataModel> {
    public ThemeDetailCallback callback = new ThemeDetailCallback();

    public ThemeDetailManager(GetThemeDetailsRequest request) {
        dataPresenter = new ThemeDetailEngine(request);
        dataPresenter.addCallback(callback);
    }


    private class ThemeDetailCallback implements CommonEngineCallback<DyDivDataModel> {
        @Override
        public void onResult(final int seq, final int code, final boolean hasMore,
                             final List<DyDivDataModel> items, final List<DyDivDataModel> extras) {
            // Null or empty results, as sent on errors and empty responses, append nothing but are
            // still broadcast.
            if (items != null && items.size() > 0) {
                ThemeDetailManager.this.items.addAll(items);
            }

            // Items are appended before broadcasting, so listeners already see the updated
            // items.
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(seq, code, hasMore, items, extras);
                }
            });
        }
    }
}
