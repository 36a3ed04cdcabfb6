/*
 * Fetches the hot recommendation feed in pages of five and turns each response into a
 * CommonEngineCallback result. load and reload build and send GetHotRecommRequest objects. The two
 * onResponse overloads each pick the live response, a copy read from JceCache, or nothing, and
 * pass that choice to handleResponse. handleResponse is the single place that updates
 * pagingContext and notifies listeners, so the paging position follows whatever was last
 * delivered. A first-page response is saved to the cache path so that later failures can fall back
 * to it.
 */
package com.tencent.litchi.home;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetHotRecommRequest;
import com.tencent.litchi.common.jce.GetHotRecommResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.util.ArrayList;

public class HotRecommendEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {


    @Override
    public int load() {
        // Continues from the pagingContext that the last handleResponse stored. reload starts over
        // with a null context.
        GetHotRecommRequest request = new GetHotRecommRequest();
        request.contextData = pagingContext;
        request.pageSize = 5;
        return sendRequest(request);
    }


    @Override
    public void onResponse(final int requestId, final int retCode, final JceStruct request, final JceStruct response) {
        if (loading) {
            handleResponse(requestId, retCode, null);
        } else { //获取缓存数据
            handleResponse(requestId, retCode, (GetHotRecommResponse) JceCache.load("GetHotRecommendEngine_cache_path",
                    GetHotRecommResponse.class));
        }
    }


    @Override
    public void onResponse(final int requestId, final JceStruct request, final JceStruct response) {

        // A null body falls back to the cache. The -1000 code reaches listeners only when the
        // cache is also empty, because handleResponse always reports a non-null response with code
        // 0.
        if (response == null) {
            handleResponse(requestId, -1000, (GetHotRecommResponse) JceCache.load("GetHotRecommendEngine_cache_path",
                    GetHotRecommResponse.class));

        } else {

            final GetHotRecommResponse hotRecommResponse = (GetHotRecommResponse) response;
            handleResponse(requestId, -1000, hotRecommResponse);
            // Listeners are notified first. The cache save runs on a worker thread, off the
            // calling thread. Only a first page (no contextData) is kept as the fallback copy.
            if (request instanceof GetHotRecommRequest && ((GetHotRecommRequest) request).contextData != null) return;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JceCache.save("GetHotRecommendEngine_cache_path", hotRecommResponse);
                }
            });
        }
    }


    /**
     * Returns true when data was delivered. A null response yields onResult(requestId, retCode,
     * false, null, null). Otherwise the code sent is 0, and hasNext is true only when
     * response.hasNext equals 1, so a value of 2, for example, counts as no more pages.
     */
    public boolean handleResponse(final int requestId, final int retCode, final GetHotRecommResponse response) {
        if (response == null) {
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(requestId, retCode, false, null, null);
                }
            });
            return false;
        } else {
            final ArrayList results = response.result;
            final boolean hasNext = (response.hasNext == 1);
            // Cached responses overwrite pagingContext too, so the next page follows whatever was last
            // delivered.
            this.pagingContext = response.contextData;
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(requestId, 0, hasNext, results, null);
                }
            });
            return true;
        }
    }

    @Override
    public int reload() {
        // Clearing contextData makes the request start from the first page. The pagingContext
        // field itself changes only once the response arrives.
        GetHotRecommRequest request = new GetHotRecommRequest();
        request.contextData = null;
        request.pageSize = 5;
        return sendRequest(request);
    }
}
