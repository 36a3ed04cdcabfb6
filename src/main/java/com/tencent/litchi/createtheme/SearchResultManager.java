/*
 * Keeps the accumulated search result list for a ListController. It builds a GetSearchTask from
 * the request, registers an inner callback on it, and merges each page into the inherited items
 * before forwarding the load to its own listeners. Those listeners receive only the page just
 * loaded, not the whole accumulated list.
 */
package com.tencent.litchi.createtheme;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetSearchRequest;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class SearchResultManager extends ListController<DyDivDataModel> {
    public SearchResultCallback callback;

    public SearchResultManager(GetSearchRequest getSearchRequest) {
        this.callback = new SearchResultCallback();
        // The task becomes the controller's dataPresenter, so the inherited load methods drive it.
        this.dataPresenter = new GetSearchTask(getSearchRequest);
        this.dataPresenter.addCallback(this.callback);
    }

    /**
     * Called for every GetSearchTask result, on both the failure and the success paths.
     */
    private class SearchResultCallback implements CommonEngineCallback<DyDivDataModel> {
        private SearchResultCallback() {
        }

        @Override
        public void onResult(final int serial, final int result, final boolean hasmore, final List<DyDivDataModel> items, final List<DyDivDataModel> items2) {
            // State 3 replaces the current items instead of appending to them
            if (SearchResultManager.this.state == 3) {
                SearchResultManager.this.items.clear();
            }
            // A null or empty page leaves the list unchanged but is still forwarded, so listeners
            // also see failures and empty pages.
            if (items != null && items.size() > 0) {
                SearchResultManager.this.items.addAll(items);
            }
            SearchResultManager.this.postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback listener) {
                    listener.onLoad(serial, result, hasmore, items, items2);
                }
            });
        }
    }
}
