/*
 * Sends a topic-content request. The theme, topic and timeline ids go into a
 * GetTopicContentRequest, which is passed to CoreRouter as a Net sendRequest call with the
 * caller's listener, through the named interceptor class.
 */
package com.tencent.litchi.components.webview;

import com.tencent.litchi.common.jce.GetTopicContentRequest;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;

public class TopicContentRequester {

    private static TopicContentRequester instance = null;

    private TopicContentRequester() {

    }

    /**
     * Same lazy, class-synchronized singleton as the timeline requester.
     */
    public synchronized static TopicContentRequester getInstance() {
        if (instance == null) {
            instance = new TopicContentRequester();
        }
        return instance;
    }

    public void sendTopicContentRequest(String themeId, String topicId, String timelineId,JceResponseListener listener) {
        CContext context = new CContext();
        context.domain = "Net";
        context.method = "sendRequest";
        context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";

        GetTopicContentRequest jceRequest = new GetTopicContentRequest();
        jceRequest.setThemeId(themeId);
        jceRequest.setTopicId(topicId);
        jceRequest.setTimelineId(timelineId);
        // Stored under the extras key request, the same key the timeline request uses.
        context.extras.putSerializable("request",  jceRequest);
        CoreRouter.getInstance().invokeWithTarget(listener, null, null, context);
    }

}
