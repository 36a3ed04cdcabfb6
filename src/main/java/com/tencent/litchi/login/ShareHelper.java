/*
 * Shares a web page to QQ or WeChat and reports a completed share. Each share rejects a ShareInfo
 * without a target URL, caches it in shareInfo and appends login parameters to its target URL. The
 * QQ path hands a Bundle to the QQ SDK, while the WeChat path may first load the image through
 * CoreRouter before sendToWX builds the request. qqListener and reportShareResult read the cached
 * shareInfo, so only the most recent share is reported.
 */
package com.tencent.litchi.login;

import com.tencent.litchi.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.litchi.wxapi.WXShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.utils.BitmapUtils;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.imageloader.ImageLoadListener;
import com.tencent.nuclearcore.log.model.STLogInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareHelper {
    /**
     * Volatile for the same double-checked locking as in LoginManager.
     */
    private static volatile ShareHelper instance = null;
    private IWXAPI wxApi;
    private Tencent tencent;

    /**
     * Holds the message built by shareToWX; the image-load listener reads it when it fires, so it
     * sends whichever message was built last.
     */
    private WXMediaMessage wxMediaMessage;

    private ShareInfo shareInfo;

    private ShareHelper() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppContext.getContext());
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only resultCode 0 is reported. The log info is changed in place: slot "a_b" becomes
     * "a_b_902_*", and reporting the same ShareInfo again appends another "_902_*".
     */
    public void reportShareResult(int resultCode) {
        if (shareInfo != null&& shareInfo.logInfo != null) {
            //上报分享结果
            STLogInfo logInfo = shareInfo.logInfo;
            if (resultCode == 0 && logInfo != null) {
                logInfo.actionType = 900;
                logInfo.subPosition = "902";
                logInfo.slot = logInfo.slot + "_" + logInfo.subPosition + "_*";
                ReportUtil.report(logInfo);
            }
        }

    }

    /**
     * Must be called from the hosting Activity's onActivityResult so the QQ SDK can deliver the
     * share result to qqListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    public IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // Produces the same report as reportShareResult with code 0; errors and cancels report
            // nothing.
            if (shareInfo != null) {
                STLogInfo logInfo = shareInfo.logInfo;
                if (logInfo != null) {
                    // 上报分享完成
                    logInfo.actionType = 900;
                    logInfo.subPosition = "902";
                    logInfo.slot = logInfo.slot + "_" + logInfo.subPosition + "_*";
                    ReportUtil.report(logInfo);
                }
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    // 分享到QQ
    public void shareToQQ(Context context, ShareInfo info) {
        // A ShareInfo with an empty target URL is dropped before anything is cached.
        if(!isShareInfoValid(info)) {
            return ;
        }

        // 缓存分享信息，用于回调上报
        shareInfo = info;

        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppContext.getContext().getApplicationContext());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", info.title);
        bundle.putString("summary", info.summary);
        // The appended URL is written back into info, so sharing the same ShareInfo twice appends
        // the parameters twice.
        info.targetUrl = LoginManager.getInstance().appendLoginParams(info.targetUrl); // 附加参数
        bundle.putString("targetUrl", info.targetUrl);
        bundle.putString("imageUrl", info.imageUrl);
        bundle.putInt("cflag", 2);
        if (tencent != null && tencent != null) {
            // The context is cast to Activity, so callers must pass an Activity.
            tencent.shareToQQ((Activity) context, bundle, qqListener);
        }
    }

    // 分享到微信
    public void shareToWX(Context context, boolean isShareToFriendCircle, ShareInfo info) {
        if(!isShareInfoValid(info)) {
            return ;
        }

        // 缓存分享信息，用于回调上报
        shareInfo = info;

        if (wxApi == null) {
            // Created once with the first caller's context and reused afterwards.
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        }
        // 向微信平台注册
        wxApi.registerApp("YOUR_WX_APP_ID");

        info.targetUrl = LoginManager.getInstance().appendLoginParams(info.targetUrl); // 附加参数
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = info.targetUrl; // 链接地址
        wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = info.title;
        wxMediaMessage.description = info.summary;

        // Without an image URL the message goes out at once with the logo as thumbnail; otherwise
        // sending waits for the image loader's callback, and a failed load also falls back to the
        // logo.
        if (TextUtils.isEmpty(info.imageUrl)) {
            sendToWX(wxMediaMessage, null, isShareToFriendCircle);
        } else {
            CContext imageContext = new CContext();
            imageContext.domain = "ImageLoader";
            imageContext.extras.putString("loadType", "loadUrl");
            imageContext.extras.putString("loadObj", info.imageUrl);
            imageContext.extras.putSerializable("listener", new ImageLoadListener() {
                @Override
                public void onLoadSuccess(Drawable drawable) {
                    Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                    sendToWX(wxMediaMessage, bitmap, isShareToFriendCircle);
                }

                @Override
                public void onLoadFailed(Exception e) {
                    // 失败就用默认的
                    sendToWX(wxMediaMessage, null, isShareToFriendCircle);
                }
            });
            // 图片加载
            CoreRouter.getInstance().syncInvokeWithInitializer(
                    null,
                    null,
                    imageContext
            );
        }
    }

    private boolean isShareInfoValid(ShareInfo info) {
        // Requires a non-null info; only its target URL is checked.
        return !TextUtils.isEmpty(info.targetUrl);
    }

    private void sendToWX(WXMediaMessage message, Bitmap bitmap, boolean isShareToFriendCircle) {
        if (bitmap == null) {
            // A missing bitmap falls back to the app logo.
            bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.logo);
        }
        try {
            bitmap = BitmapUtils.scaleWithBackground(bitmap, 75); // 控制缩略图大小
        } catch (Exception e) {
            // If scaling throws, the unscaled logo is used instead.
            bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.logo);
        }
        // 设置缩略图
        message.thumbData = WXShareUtil.toByteArray(bitmap, true);
        final String shareMode = "webpage";
        WXShareUtil.setShareToFriendCircle(isShareToFriendCircle);
        // 构造请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current time in milliseconds.
        req.transaction = shareMode == null ? String.valueOf(System.currentTimeMillis()) : shareMode + System.currentTimeMillis();
        req.message = message;
        // The friend-circle flag posts to the timeline; otherwise the page goes to a chat session.
        req.scene = isShareToFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // Uses the wxApi set up in shareToWX, so sendToWX must only run after that setup.
        wxApi.sendReq(req);

    }
}
