/*
 * Fetches a theme with a stored GetThemeRequest and hands the GetThemeResponse to
 * CreateThemeAddActivity.GetThemeEngineCb listeners through postCallback. Both paths forward the
 * serial and the cast response. The failure path always reports status -1 and drops the incoming
 * result code, while success reports 0.
 */
package com.tencent.litchi.createtheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.jce.GetThemeRequest;
import com.tencent.litchi.common.jce.GetThemeResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

public class GetThemeTask extends JceDataPresenter<DyDivDataModel, CreateThemeAddActivity.GetThemeEngineCb> {
    private GetThemeRequest request;

    public GetThemeTask(GetThemeRequest getThemeRequest) {
        this.request = getThemeRequest;
    }

    @Override
    public int load() {
        return sendRequest(this.request);
    }

    @Override
    public void onResponse(final int serial, int result, JceStruct jceStruct, JceStruct resp) {
        final GetThemeResponse getThemeResponse = (GetThemeResponse) resp;
        postCallback(new CallbackHelper.Broadcaster<CreateThemeAddActivity.GetThemeEngineCb>() {
            @Override
            public void invoke(CreateThemeAddActivity.GetThemeEngineCb listener) {
                // Status -1 marks failure; listeners still receive whatever response object
                // arrived.
                listener.onGetResult(serial, -1, getThemeResponse);
            }
        });
    }

    @Override
    public void onResponse(final int serial, JceStruct jceStruct, JceStruct resp) {
        final GetThemeResponse getThemeResponse = (GetThemeResponse) resp;
        postCallback(new CallbackHelper.Broadcaster<CreateThemeAddActivity.GetThemeEngineCb>() {
            @Override
            public void invoke(CreateThemeAddActivity.GetThemeEngineCb listener) {
                // Status 0 marks success.
                listener.onGetResult(serial, 0, getThemeResponse);
            }
        });
    }
}
