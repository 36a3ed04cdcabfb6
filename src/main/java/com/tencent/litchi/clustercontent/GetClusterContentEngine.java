/*
 * Fetches cluster content with a JCE request and turns the response into DyDivDataModel items for
 * CommonEngineCallback listeners. load and reload both send the stored request, and the two
 * onResponse overloads pass the outcome to dispatchResult. dispatchResult either reports an empty
 * result or tags each item with the request's content ID and reports the list. A received response
 * is saved to a JceCache entry on a background thread, and that entry is read back when the
 * response is missing, or on an error when no load is in progress.
 */
package com.tencent.litchi.clustercontent;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetClusterContentRequest;
import com.tencent.litchi.common.jce.GetClusterContentResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetClusterContentEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {

    /**
     * Set once in the constructor; load and reload send this same object.
     */
    private GetClusterContentRequest request;

    public GetClusterContentEngine(GetClusterContentRequest request) {
        this.request = request;
    }

    @Override
    public int load() {
        return sendRequest(request);
    }

    @Override
    public void onResponse(int seq, int errorCode, JceStruct requestStruct, JceStruct responseStruct) {
        // While loading is set, the error is reported with no data. Otherwise the cached response
        // is dispatched in its place, and errorCode reaches listeners only if the cache yields
        // null, because a non-null response is always reported with code 0.
        if (this.loading) {
            this.dispatchResult(seq, requestStruct, errorCode, (GetClusterContentResponse)null);
        } else {
            this.dispatchResult(seq, requestStruct, errorCode, (GetClusterContentResponse) JceCache.load("GetClusterContentEngine_cache_path", GetClusterContentResponse.class));
        }
    }

    @Override
    public void onResponse(final int seq, JceStruct requestStruct, JceStruct responseStruct) {
        if (responseStruct == null) {
            // -1000 is seen by listeners only when the cache also returns null; with a cached or
            // live response dispatchResult reports 0 instead.
            this.dispatchResult(seq, requestStruct, -1000, (GetClusterContentResponse)JceCache.load("GetClusterContentEngine_cache_path", GetClusterContentResponse.class));

        } else {
            final GetClusterContentResponse response = (GetClusterContentResponse)responseStruct;
            this.dispatchResult(seq, requestStruct, -1000, response);
            // Saved after dispatch on the executor so cache I/O stays off this thread; the key
            // must match the one used by the cache loads.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JceCache.save("GetClusterContentEngine_cache_path", response);
                }
            });

        }
    }

    /**
     * Returns false and sends (seq, errorCode, no items) for a null response; otherwise it returns
     * true and sends the results with code 0 and hasNext false. requestStruct must be a
     * GetClusterContentRequest whenever response is non-null, or the cast below throws
     * ClassCastException.
     */
    public boolean dispatchResult(final int seq, JceStruct requestStruct, final int errorCode, GetClusterContentResponse response) {
        boolean dispatched;
        if (response == null) {
            this.notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(seq, errorCode, false, (List)null, (List)null);
                }
            });
            dispatched = false;
        } else {

            final ArrayList results = response.getResult();

            Iterator iterator = results.iterator();

            while(iterator.hasNext()) {
                DyDivDataModel model = (DyDivDataModel)iterator.next();

                model.view_datas.put("content_id", ((GetClusterContentRequest) requestStruct).contentID);

            }

            this.notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    // hasNext is always false here, so listeners never get a next page from this
                    // engine.
                    callback.onResult(seq, 0, false, results, (List)null);
                }
            });
            dispatched = true;
        }

        return dispatched;
    }

    @Override
    public int reload() {
        return sendRequest(request);
    }
}
