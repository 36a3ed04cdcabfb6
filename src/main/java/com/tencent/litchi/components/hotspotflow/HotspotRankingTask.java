/*
 * Fetches the hotspot ranking for one daily key and passes the outcome to the registered
 * CommonEngineCallbacks. load sends a request carrying the key given to the constructor. The
 * outcome arrives through one of the two onResponse overloads, and both broadcast through
 * notifyCallback with the third argument false and the fifth null.
 */
package com.tencent.litchi.components.hotspotflow;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetHotSpotRankingRequest;
import com.tencent.litchi.common.jce.GetHotSpotRankingResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;
import java.util.List;

public class HotspotRankingTask extends JceDataPresenter<GetHotSpotRankingRequest, CommonEngineCallback> {
    private String dailyKey;

    public HotspotRankingTask(String dailyKey) {
        this.dailyKey = dailyKey;
    }

    @Override
    public int load() {
        // Returns whatever sendRequest returns.
        GetHotSpotRankingRequest request = new GetHotSpotRankingRequest();
        request.daily_key = dailyKey;
        return sendRequest(request);
    }


    @Override
    public void onResponse(final int type, final int errorCode, JceStruct request, JceStruct response) {
        // On this failure path the caller's errorCode is forwarded unchanged, with no data.
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(type, errorCode, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int type, JceStruct request, JceStruct response) {
        // A missing response is reported as error code -1000 rather than as success.
        if (response == null) {
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(type, -1000, false, null, null);
                }
            });
        } else {
            GetHotSpotRankingResponse resp = (GetHotSpotRankingResponse) response;
            // The items of every section are flattened into one list, and sections whose result is
            // null are skipped. With no sections the callback still receives code 0 and an empty
            // list, not null.
            final List datas = new ArrayList();
            if (resp.result_section != null) {
                for (DyDivDataModelSection data : resp.result_section) {
                    if (data.result != null) {
                        datas.addAll(data.result);
                    }
                }
            }

            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback model) {
                    model.onResult(type, 0, false, datas, null);
                }
            });
        }
    }
}
