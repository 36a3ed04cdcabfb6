/*
 * Subscribes to a batch of subject ids in one request. load first marks each id as subscribed
 * locally and adds the batch size to a stored subscribe counter. Only then does it send the
 * request. The outcome goes to callbacks as code 0 on success or -1 on failure, never with data.
 */
package com.tencent.litchi.guide;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.OpSubRequest;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.found.SubscribeEngine;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BatchSubscribeEngine extends JceDataPresenter<OpSubRequest, CommonEngineCallback> {

    /**
     * Copy of the ids; a null list at construction leaves it empty, and later changes to the
     * caller's list do not affect it.
     */
    private List<String> subjectIds = new ArrayList<>();

    public BatchSubscribeEngine(List<String> subjectIds) {
        if ((null != subjectIds)) {
            this.subjectIds.addAll(subjectIds);
        }
    }

    @Override
    public int load() {
        OpSubRequest subRequest = new OpSubRequest();
        subRequest.op = 0;
        subRequest.type = 1;
        subRequest.vtAddSub = new ArrayList<>(subjectIds);
        // Each id is announced as subscribed before the request is sent, so this runs even if the
        // request later fails.
        for (String subjectId : subjectIds) {
            // notify each subscribe
            new SubscribeEngine().notifySubscribeStatus(subjectId, String.valueOf(1));
        }
        // Adds the batch size to the stored counter, defaulting to 0. For example, 2 stored plus 3
        // ids stores 5.
        CommonStorage.put("", HomeActivity.KEY_SUBSCRIBE_TIMES,
                Integer.valueOf(CommonStorage.getInt("", HomeActivity.KEY_SUBSCRIBE_TIMES, 0)
                        + subjectIds.size()));
        return sendRequest(subRequest);
    }

    /**
     * Failure path: the errorCode is only logged; callbacks always get -1.
     */
    @Override
    public void onResponse(final int seq, final int errorCode, JceStruct request, JceStruct response) {
        LogUtil.logInfo("BatchSubscribeEngine", "onFailed, seq: " + seq + ", errorCode: " + errorCode);
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(seq, -1, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int seq, JceStruct request, JceStruct response) {
        LogUtil.logInfo("BatchSubscribeEngine", "onSucceed, seq: " + seq + ", res: " + response);
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                // Success carries no data and no more pages; only code 0 matters to listeners.
                callback.onResult(seq, 0, false, null, null);
            }
        });
    }
}
