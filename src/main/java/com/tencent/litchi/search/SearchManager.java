/*
 * Builds a paged list of DyDivDataModel search results on top of ListController, with a
 * SearchRequestEngine as the data source. search only stores the keyword on the engine, and
 * loading is started through the controller's own methods. Each engine result is appended to the
 * inherited items list and rebroadcast to the registered listeners.
 */
package com.tencent.litchi.search;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

/**
 * Description: 搜索结果管理类
 */
public class SearchManager extends ListController<DyDivDataModel> {

    private SearchCallback callback = new SearchCallback();

    public SearchManager() {
        // Empty-text resource 0 and an empty keyword until search is called.
        this(0, "");
    }

    public SearchManager(int emptyTextResId, String keywords) {
        super();
        dataPresenter = new SearchRequestEngine(emptyTextResId, keywords);
        dataPresenter.addCallback(callback);
    }

    public void search(String keyword) {
        ((SearchRequestEngine) dataPresenter).setKeyword(keyword);
    }

    private class SearchCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int type, final int page, final boolean hasMore, final List<DyDivDataModel> list,
                             final List<DyDivDataModel> extra) {
            if (list != null) {
                // Pages accumulate in items; a null list adds nothing, but listeners are still
                // notified.
                items.addAll(list);
            }
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    // Arguments are passed on by position, so page arrives as the second onLoad
                    // argument, which SearchPresenter names statusCode.
                    callback.onLoad(type, page, hasMore, list, extra);
                }
            });
        }
    }
}
