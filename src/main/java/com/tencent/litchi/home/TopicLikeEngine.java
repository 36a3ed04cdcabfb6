/*
 * Sends like and unlike requests for topics and announces each change to the rest of the app
 * through CoreRouter messages. One eagerly created instance is shared through getInstance. The
 * event is dispatched right after the request is sent, so receivers see the change without waiting
 * for the server. Neither response path notifies any callback.
 */
package com.tencent.litchi.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.TopicLikeRequest;
import com.tencent.litchi.common.jce.TopicLikeResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class TopicLikeEngine extends JceDataPresenter<TopicLikeRequest, CommonEngineCallback> {

    private static TopicLikeEngine instance = new TopicLikeEngine();

    private TopicLikeEngine() { }

    public static  TopicLikeEngine getInstance() {
        return instance;
    }


    /**
     * Nothing is paged here, so this returns 0 without sending anything.
     */
    @Override
    public int load() { return 0; }


    @Override
    public void onResponse(final int requestId, final int retCode, final JceStruct request, final JceStruct response) {

    }


    @Override
    public void onResponse(final int requestId, final JceStruct request, final JceStruct response) {
        if (response != null && response instanceof TopicLikeResponse) {
        }
    }

    /**
     * op 0 sends event 1044, and any other op value sends 1045.
     */
    public void sendLike(String topicID, int op) {
        TopicLikeRequest request = new TopicLikeRequest();
        request.topicID = topicID;
        request.op = op;

        sendRequest(request);
        if (op == 0) {
            sendTopicEvent(topicID, 1044);
        } else {
            sendTopicEvent(topicID, 1045);
        }
    }


    public void sendTopicEvent(String topicId, int what) {
        // Null or empty ids are skipped, so no message goes out for them. The id travels in the
        // bundle under "data_id".
        if (!TextUtils.isEmpty(topicId)) {
            Message message = CoreRouter.getInstance().obtainMessage();
            message.what = what;
            Bundle bundle = new Bundle();
            bundle.putString("data_id", topicId);
            message.setData(bundle);
            CoreRouter.getInstance().dispatchMessage(message);
        }
    }


}
