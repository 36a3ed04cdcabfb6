/*
 * Loads the user's subscription feed in pages of five and records timing and outcome for the
 * "action_my_subscribe" Beacon event along the way. A state value from the superclass decides
 * three things: whether load continues from pagingContext, whether handleResponse stores the new
 * context, and which time mark it records. A live response goes to handleResponse, is then
 * announced through CoreRouter message 1085, and is written to JceCache if it is a first page.
 * Failures and empty bodies fall back to that cached copy, and loadCached shows it without sending
 * any request.
 */
package com.tencent.litchi.home;

import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetSubscriptionRequest;
import com.tencent.litchi.common.jce.GetSubscriptionResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.util.ArrayList;

public class SubscriptionEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {


    @Override
    public int load() {
        GetSubscriptionRequest request = new GetSubscriptionRequest();
        // States 0 and 3 request from the start with no context. Other states continue from the
        // stored pagingContext.
        if (state != 0 && state != 3) {
            request.contextData = pagingContext;
        }
        request.pageSize = 5;

        return sendRequest(request);
    }


    @Override
    public void onResponse(final int requestId, final int retCode, final JceStruct request, final JceStruct response) {
        // The event is closed with the server return code as text before any fallback is tried.
        BeaconReport.endEventWithValue("action_my_subscribe", "" + retCode);
        if (loading) {
            handleResponse(requestId, retCode, null);
        } else { //获取缓存数据
            handleResponse(requestId, retCode, (GetSubscriptionResponse) JceCache.load("GetSubscriptionEngine_cache_path",
                    GetSubscriptionResponse.class));
        }

    }


    @Override
    public void onResponse(final int requestId, final JceStruct request, final JceStruct response) {
        // Records the B7 time mark for every transport reply that reaches this path, before the
        // body is checked.
        BeaconReport.addEventTime("action_my_subscribe", "B7");

        if (response == null) {
            // An empty body closes the event with "-100". Listeners then get the cached page, or
            // -1000 with no data if nothing was cached.
            BeaconReport.endEventWithValue("action_my_subscribe", "-100");
            handleResponse(requestId, -1000, (GetSubscriptionResponse) JceCache.load("GetSubscriptionEngine_cache_path",
                    GetSubscriptionResponse.class));

        } else {
            // Reports the serialized response size in bytes as parameter B101.
            BeaconReport.addEventParam("action_my_subscribe", "B101", "" + response.toByteArray().length);

            final GetSubscriptionResponse subscriptionResponse = (GetSubscriptionResponse) response;
            handleResponse(requestId, -1000, subscriptionResponse);

            // Message 1085 is dispatched after listeners have already received the data, for first
            // pages and follow-up pages alike.
            Message message = CoreRouter.getInstance().obtainMessage();
            message.what = 1085;
            CoreRouter.getInstance().dispatchMessage(message);

            // The save runs on a worker thread, after both notifications, and only for a first page.
            if (!(request instanceof GetSubscriptionRequest) || ((GetSubscriptionRequest) request).contextData == null) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        JceCache.save("GetSubscriptionEngine_cache_path", subscriptionResponse);
                    }
                });
            }

        }
    }


    /**
     * Returns true when data was delivered with code 0, and false with retCode and no data when
     * response is null. hasNext is true only when response.hasNext == 1.
     */
    public boolean handleResponse(final int requestId, final int retCode, final GetSubscriptionResponse response) {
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
            // State 0 keeps the old pagingContext, so contextData from this response is not used for
            // paging.
            if (state != 0) {
                this.pagingContext = response.contextData;
            }

            // State 1 records mark B12. Every other state, including 0 and 3, records B8.
            if (state == 1) {
                BeaconReport.addEventTime("action_my_subscribe", "B12");
            } else {
                BeaconReport.addEventTime("action_my_subscribe", "B8");
            }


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
        GetSubscriptionRequest request = new GetSubscriptionRequest();
        request.contextData = null;

        request.pageSize = 5;

        return sendRequest(request);
    }


    /**
     * Runs synchronously with requestId 0 and always returns 0, whether or not a cached page
     * existed. An empty cache reaches listeners as code -1000 with no data.
     */
    @Override
    public int loadCached() {
        handleResponse(0, -1000, (GetSubscriptionResponse) JceCache.load("GetSubscriptionEngine_cache_path",
                GetSubscriptionResponse.class));
        return 0;
    }
}
