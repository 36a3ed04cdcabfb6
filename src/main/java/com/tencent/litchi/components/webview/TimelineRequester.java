/*
 * Sends a timeline-process request. Its ids are packed into a GetTimelineProcessRequest, which is
 * handed with the caller's listener to CoreRouter as a Net sendRequest call routed through the
 * named interceptor class.
 */
package com.tencent.litchi.components.webview;

import com.tencent.litchi.common.jce.GetTimelineProcessRequest;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;

public class TimelineRequester {

    private static TimelineRequester instance = null;

    private TimelineRequester() {

    }

    /**
     * Lazily creates the single instance, synchronized on the class so concurrent first calls
     * cannot build two.
     */
    public synchronized static TimelineRequester getInstance() {
        if (instance == null) {
            instance = new TimelineRequester();
        }
        return instance;
    }

    public void sendTimelineRequest(String themeID, String timelineID, String contentID, String channelId, JceResponseListener listener) {
        CContext context = new CContext();
        context.domain = "Net";
        context.method = "sendRequest";
        context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";

        GetTimelineProcessRequest jceRequest = new GetTimelineProcessRequest();
        jceRequest.themeID = themeID;
        jceRequest.timelineID = timelineID;
        jceRequest.channelID = channelId;
        jceRequest.contentID = contentID;
        jceRequest.reqVer = 1;
        // The request object travels in the context extras under the key request.
        context.extras.putSerializable("request",  jceRequest);

        CoreRouter.getInstance().invokeWithTarget(listener, null, null, context);
    }

}
