package com.tencent.litchi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.login.ShareHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.nuclearcore.corerouter.CoreRouter;

/**
 * The messenger answers here after a sign-in or a share. A granted sign-in hands its code to
 * LoginManager, which fetches the app's token and then checks the first login (events 1038/1039);
 * a refused one sends 1039 so the login page drops its loading dialog. Share answers are reported.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                LoginManager.getInstance().setLoginType(2);
                LoginManager.getInstance().requestAccessToken(((SendAuth.Resp) resp).code);
            } else {
                Message msg = CoreRouter.getInstance().obtainMessage();
                msg.what = 1039;
                CoreRouter.getInstance().dispatchMessage(msg);
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            ShareHelper.getInstance().reportShareResult(resp.errCode);
        }
    }
}
