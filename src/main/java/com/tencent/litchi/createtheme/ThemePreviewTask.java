/*
 * Requests a theme preview with a stored ThemePreviewRequest and reports the preview items to
 * CommonEngineCallback listeners. The request carries the server's contextData between calls: each
 * success copies the reply's contextData onto it, and the next load sends it back. Failures
 * forward the serial and result code with no items, while success always reports status 0 and
 * hasMore false.
 */
package com.tencent.litchi.createtheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.ThemePreviewRequest;
import com.tencent.litchi.common.jce.ThemePreviewResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;

public class ThemePreviewTask extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {
    private ThemePreviewRequest request;

    public ThemePreviewTask(ThemePreviewRequest themePreviewRequest) {
        this.request = themePreviewRequest;
    }

    @Override
    public int load() {
        return sendRequest(this.request);
    }

    @Override
    public void onResponse(final int serial, final int result, JceStruct jceStruct, JceStruct jceStruct2) {
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                // No items on failure, and hasMore is reported as false.
                listener.onResult(serial, result, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int serial, JceStruct jceStruct, JceStruct resp) {
        final ThemePreviewResponse responce = (ThemePreviewResponse) resp;
        // The response's own list is handed to listeners as is; no copy is made here.
        final ArrayList items = responce.result;
        // contextData is stored before the listeners run, so a load started from inside
        // onResult sends the new contextData.
        this.request.contextData = responce.contextData;
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                listener.onResult(serial, 0, false, items, null);
            }
        });
    }
}
