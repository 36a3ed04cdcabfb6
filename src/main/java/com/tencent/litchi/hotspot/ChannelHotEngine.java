/*
 * Fetches the hot items of one channel and delivers them in pages to CommonEngineCallback
 * listeners. Each item in a response is tagged with the channel id and a background flag before
 * delivery. reload clears the paging context, while load sends the stored request as it stands.
 * The broadcaster that delivers a page also stores that page's contextData for the next load.
 */
package com.tencent.litchi.hotspot;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetChannelHotRequest;
import com.tencent.litchi.common.jce.GetChannelHotResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;

/**
 * Keeps one request object and rewrites its contextData after each response, so load pages
 * forward.
 */
public class ChannelHotEngine extends JceDataPresenter<DyDivDataModelSection, CommonEngineCallback> {



    private GetChannelHotRequest request = null;

    public ChannelHotEngine(GetChannelHotRequest req) {
        request = req;
    }

    @Override
    public int load() {
        return sendRequest(request);
    }

    /**
     * Transport failure: listeners get -1 with no data, whatever retCode was.
     */
    @Override
    public void onResponse(final int requestId, final int retCode, final JceStruct request, final JceStruct response) {
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(requestId, -1, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int requestId, final JceStruct request, final JceStruct response) {

        if (response == null) {
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    // An empty body is reported as -1000. contextData is left as it was, so the
                    // next load asks for the same page again.
                    callback.onResult(requestId, -1000, false, null, null);
                }
            });
        } else {

            final GetChannelHotResponse channelResponse = (GetChannelHotResponse) response;

            final ArrayList list = new ArrayList<DyDivDataModel>();
            for (DyDivDataModel model : channelResponse.getResult()) {

                // The tag uses the channel id from the request that produced this response.
                model.view_datas.put("sectionId", ((GetChannelHotRequest) request).chnlID);
                model.view_datas.put("needGradiBG", "keep");
                list.add(model);
            }

            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    // a follow-up page drops its first item
                    if (ChannelHotEngine.this.request.contextData != null && !list.isEmpty()) {
                        list.remove(0);
                    }
                    // hasNext is true only when the response field equals 1.
                    callback.onResult(requestId, 0, (channelResponse.hasNext == 1) ? true : false, list,
                            null);
                    // This assignment comes after the removal check, so a first page is delivered
                    // whole. Trace: after reload, contextData is null, so page one [a, b, c]
                    // arrives intact and contextData becomes the server's C1. The next load sends
                    // C1, and a reply [x, y, z] is delivered as [y, z].
                    ChannelHotEngine.this.request.contextData = channelResponse.contextData;
                }
            });

        }
    }

    @Override
    public int reload() {
        // Starts the channel over: the stored request without its paging context.
        request.contextData = null;
        return sendRequest(request);
    }

}
