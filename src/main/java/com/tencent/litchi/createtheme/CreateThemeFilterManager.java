/*
 * Acts as the list controller for the filter preview. A ContentPreviewTask built from the request
 * does the loading, and its results reach the inner Callback. The callback appends each new page
 * to the inherited items list, then rebroadcasts the same result to registered
 * CommonManagerCallback listeners such as CreateThemeFilterPresenter.
 */
package com.tencent.litchi.createtheme;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.ContentPreviewRequest;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class CreateThemeFilterManager extends ListController<DyDivDataModel> {

    public Callback callback = new Callback();

    public CreateThemeFilterManager(ContentPreviewRequest contentPreviewRequest) {
        dataPresenter = new ContentPreviewTask(contentPreviewRequest);
        dataPresenter.addCallback(callback);
    }

    private class Callback implements CommonEngineCallback<DyDivDataModel> {
        @Override
        public void onResult(final int resultCode, final int pageIndex, final boolean hasMore, final List<DyDivDataModel> newItems, final List<DyDivDataModel> allItems) {
            // A null or empty page adds nothing, but listeners are still told the result code and
            // whether more pages exist.
            if (newItems != null && newItems.size() > 0) {
                items.addAll(newItems);
            }

            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback listener) {
                    listener.onLoad(resultCode, pageIndex, hasMore, newItems, allItems);
                }
            });
        }
    }
}
