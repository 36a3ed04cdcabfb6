/*
 * Sends one CreateThemeRequest and reports the outcome to
 * CreateThemeAddActivity.CreateThemeEngineCb listeners through postCallback. Both response paths
 * hand the listener the serial and the cast CreateThemeResponse. They differ only in the status:
 * -1 on the failure path and 0 on success, so a listener must check that status before relying on
 * the response.
 */
package com.tencent.litchi.createtheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.jce.CreateThemeRequest;
import com.tencent.litchi.common.jce.CreateThemeResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

public class CreateThemeTask extends JceDataPresenter<DyDivDataModel, CreateThemeAddActivity.CreateThemeEngineCb> {
    private CreateThemeRequest request;

    public CreateThemeTask(CreateThemeRequest createThemeRequest) {
        this.request = createThemeRequest;
    }

    @Override
    public int load() {
        return sendRequest(this.request);
    }

    @Override
    public void onResponse(final int serial, int result, JceStruct jceStruct, JceStruct resp) {
        // The incoming result code is not forwarded; listeners get -1 whatever its value.
        final CreateThemeResponse createThemeResponse = (CreateThemeResponse) resp;
        postCallback(new CallbackHelper.Broadcaster<CreateThemeAddActivity.CreateThemeEngineCb>() {
            @Override
            public void invoke(CreateThemeAddActivity.CreateThemeEngineCb listener) {
                listener.onCreateResult(serial, -1, createThemeResponse);
            }
        });
    }

    @Override
    public void onResponse(final int serial, JceStruct jceStruct, JceStruct resp) {
        // Success path: status 0 together with the cast response.
        final CreateThemeResponse createThemeResponse = (CreateThemeResponse) resp;
        postCallback(new CallbackHelper.Broadcaster<CreateThemeAddActivity.CreateThemeEngineCb>() {
            @Override
            public void invoke(CreateThemeAddActivity.CreateThemeEngineCb listener) {
                listener.onCreateResult(serial, 0, createThemeResponse);
            }
        });
    }
}
