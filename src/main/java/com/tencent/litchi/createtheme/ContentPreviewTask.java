/*
 * Sends a stored ContentPreviewRequest through JceDataPresenter and turns the replies into
 * CommonEngineCallback results for registered listeners. load and reload both send the same
 * request object. The two onResponse overloads handle the two outcomes: the failure path reports
 * the codes with no data. The success path reports the response's result and, when the server
 * supplies a tip message, also sends that tip through CoreRouter.
 */
package com.tencent.litchi.createtheme;

import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.ContentPreviewRequest;
import com.tencent.litchi.common.jce.ContentPreviewResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class ContentPreviewTask extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {
    private ContentPreviewRequest request;

    public ContentPreviewTask(ContentPreviewRequest contentPreviewRequest) {
        this.request = contentPreviewRequest;
    }

    @Override
    public int load() {
        return sendRequest(this.request);
    }

    @Override
    public void onResponse(final int i, final int i2, JceStruct jceStruct, JceStruct jceStruct2) {
        // Failure path: passes both ints through unchanged, with null lists and hasMore false.
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                listener.onResult(i, i2, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int serial, JceStruct jceStruct, JceStruct resp) {
        final ContentPreviewResponse responce = (ContentPreviewResponse) resp;
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                // Status 0 marks success, and the response's result goes into the first list slot.
                listener.onResult(serial, 0, false, responce.result, null);
                // This runs inside invoke, so one message is dispatched for each listener
                // notified, and only when tipMsg is non-empty. The tip rides in the message's data
                // bundle under CreateThemeFilterActivity.KEY_FILTER_TIP.
                if (!TextUtils.isEmpty(responce.tipMsg)) {
                    Message msg = CoreRouter.getInstance().obtainMessage();
                    msg.what = 1058;
                    msg.getData().putString(CreateThemeFilterActivity.KEY_FILTER_TIP, responce.tipMsg);
                    CoreRouter.getInstance().dispatchMessage(msg);
                }
            }
        });
    }

    /**
     * Sends the same request again, and returns what sendRequest returns.
     */
    @Override
    public int reload() {
        return sendRequest(this.request);
    }
}
