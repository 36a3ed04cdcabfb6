/*
 * Sends a stored UpdateThemeRequest and reports the UpdateThemeResponse to
 * CreateThemeAddActivity.UpdateThemeEngineCb listeners through postCallback. Both paths forward
 * the serial and the cast response. The failure path always passes status -1 and drops the
 * incoming code, while success passes 0, so listeners must check the status before using the
 * response.
 */
package com.tencent.litchi.createtheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.jce.UpdateThemeRequest;
import com.tencent.litchi.common.jce.UpdateThemeResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

public class UpdateThemeTask extends JceDataPresenter<DyDivDataModel, CreateThemeAddActivity.UpdateThemeEngineCb> {
    private UpdateThemeRequest request;

    public UpdateThemeTask(UpdateThemeRequest updateThemeRequest) {
        this.request = updateThemeRequest;
    }

    @Override
    public int load() {
        return sendRequest(this.request);
    }

    @Override
    public void onResponse(final int serial, int i, JceStruct jceStruct, JceStruct resp) {
        // The incoming code i is not forwarded; listeners receive -1 whatever its value.
        final UpdateThemeResponse responce = (UpdateThemeResponse) resp;
        postCallback(new CallbackHelper.Broadcaster<CreateThemeAddActivity.UpdateThemeEngineCb>() {
            @Override
            public void invoke(CreateThemeAddActivity.UpdateThemeEngineCb listener) {
                listener.onUpdateResult(serial, -1, responce);
            }
        });
    }

    @Override
    public void onResponse(final int serial, JceStruct jceStruct, JceStruct resp) {
        // Success path: status 0 together with the cast response.
        final UpdateThemeResponse updateThemeResponse = (UpdateThemeResponse) resp;
        postCallback(new CallbackHelper.Broadcaster<CreateThemeAddActivity.UpdateThemeEngineCb>() {
            @Override
            public void invoke(CreateThemeAddActivity.UpdateThemeEngineCb listener) {
                listener.onUpdateResult(serial, 0, updateThemeResponse);
            }
        });
    }
}
