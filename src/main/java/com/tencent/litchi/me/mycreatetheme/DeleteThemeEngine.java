/*
 * Deletes one theme and announces success through CoreRouter. deleteTheme puts the theme id into
 * the request's contextData. A reply with ret 0 makes the id get read back from the request and
 * dispatched in a message with what 1068. Any other ret, and the errorCode overload, show a
 * warning dialog instead.
 */
package com.tencent.litchi.me.mycreatetheme;

import android.os.Bundle;
import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DeleteThemeRequest;
import com.tencent.litchi.common.jce.DeleteThemeResponse;
import com.tencent.litchi.common.jce.OpSubResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class DeleteThemeEngine extends JceDataPresenter<OpSubResponse, CommonEngineCallback> {

    @Override
    public int load() {
        // There is no list to page, so no request is sent and 0 is returned.
        return 0;
    }

    public int deleteTheme(String themeId)
    {
        DeleteThemeRequest request = new DeleteThemeRequest();
        request.contextData = themeId;
        return sendRequest(request);
    }

    @Override
    public void onResponse(final int requestId, final int errorCode, JceStruct request,
                           JceStruct response) {
        DialogUtil.showWarning("删除主题失败");
    }

    @Override
    public void onResponse(final int resultCode, JceStruct request, JceStruct response) {
        if ((response != null)
                && (response instanceof DeleteThemeResponse))
        {
             DeleteThemeResponse resp = (DeleteThemeResponse)response;
             if (resp.ret != 0) {
                 DialogUtil.showWarning("删除主题失败");
             } else {
                 Message msg = CoreRouter.getInstance().obtainMessage();
                 Bundle data = new Bundle();
                 // The id is taken from the original request, not the response, so listeners get
                 // exactly the string passed to deleteTheme. MyCreateThemeFragment listens for
                 // 1068 and removes the matching row.
                 data.putString("theme_id", ((DeleteThemeRequest)request).contextData);
                 msg.setData(data);
                 msg.what = 1068;
                 CoreRouter.getInstance().dispatchMessage(msg);
             }
        }
    }
}
