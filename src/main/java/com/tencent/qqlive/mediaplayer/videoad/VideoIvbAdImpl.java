/*
 * Wraps an ad-SDK AdView to request, show and dismiss one in-video ad over a player view, and
 * relays the SDK's listener events to an IvbAdCallback. The constructor builds the AdView from the
 * host view's context, or else the application context, and registers mAdListener. loadAd
 * assembles an AdRequest from video info, user info, global config and network state and hands it
 * to the AdView. When an ad arrives, the listener attaches the AdView to mView if it is a
 * ViewGroup and tells the callback. Failures, forced skips and teardown end in onAdFailed or
 * onAdFinished, and after release() the next loadAd rebuilds the AdView.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoIvbAdImpl implements AdController {
   
    
    /**
     * Receiver of ad lifecycle events; it may be null, and each listener method that uses it
     * checks for null first.
     */
    private IvbAdCallback mCallback;
    /**
     * Application context used for the device id and the mobile-network check; release() sets it
     * to null.
     */
    private Context mContext;
    private AdView mAdView;
    /**
     * Host view, kept as Object so either the constructor argument or an IVideoViewBase from
     * setView fits. It is cast to View to find the AdView's context, and the AdView is attached to
     * it only when it is a ViewGroup.
     */
    private Object mView;

    /**
     * context must be non-null because getApplicationContext is called on it. mAdListener is
     * already assigned here: Java runs field initializers before the constructor body, even though
     * the field is declared further down. If adHandler is not an AdServiceHandler, the
     * ClassCastException is only logged and construction still completes.
     */
    public VideoIvbAdImpl(Context context, Object videoView, Object adHandler) {
        mContext = context.getApplicationContext();
        mView = videoView;

        Context adcontext = null;
        if (mView != null) {
            // The AdView is created with the host view's context when one is found, and falls back
            // to the application context when the view is null or yields none.
            adcontext = MessageSender.getViewContext((View) mView);
        }
        if (adcontext == null) {
            adcontext = TencentVideo.getApplicationContext();
        }
        mAdView = new AdView(adcontext);
        mAdView.setAdListener(mAdListener);
        try {
            mAdView.setAdServieHandler((AdServiceHandler) adHandler);
        }
        catch(Exception ex) {
            Logger.log("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "setAdServerHandler, error,: " + ex.toString());
        }
    }

    @Override
    public void setCallback(IvbAdCallback cb) {
        mCallback = cb;
    }
    
    @Override
    public void setView(IVideoViewBase videoBaseView) {
        // A null argument is ignored, so the previous view is kept. The stored value must also be
        // a View, because loadAd casts it when it rebuilds the AdView.
        if (videoBaseView != null) {
            mView = videoBaseView;
        }
    }

    @Override
    public void triggerInstantUIStrategy(Map<String, Object> reportMap) {
        if (mAdView != null) {
            mAdView.triggerInstantUIStrategy(reportMap);
        }
    }
  
    @Override
    public boolean onKeyEvent(KeyEvent event) {
    	Logger.log("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onKeyEvent");
        boolean ret = false;
        // Returns whether the AdView handled the key, and false after release().
        if (mAdView != null) {
        	ret = mAdView.onKeyEvent(event);
        }
        else {
        	Logger.log("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "mAdView is null");
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        boolean ret = false;
        if (mAdView != null) {
            ret = mAdView.onTouchEvent(view, event);
        }
        return ret;
    }

    /**
     * playerVideoInfo and userInfo are dereferenced without checks, so both must be non-null.
     * adType is sent as the ZC time of the request.
     */
    @Override
    public void loadAd(int zcIndex, int ivbType, final int adType, TVK_PlayerVideoInfo playerVideoInfo, String defn, TVK_UserInfo userInfo) {
        String vid = playerVideoInfo.getVid();
        String cid = playerVideoInfo.getCid();
        // When the cid equals the vid, the request carries an empty cid. Example: vid "abc" and
        // cid "abc" give AdRequest("abc", "", ivbType), while the config lookup below still uses
        // the unchanged cid "abc".
        if (vid != null && vid.equals(cid)) {
            cid = "";
        }

        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.findAdConfig(playerVideoInfo.getCid());
        Logger.log("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "load ivb Ad, vid: " + vid + " cid: " + cid + ", uin: " + userInfo.getUin() + ", isVip: "
                + userInfo.isVip() + ", index: " + zcIndex + ", requestType: " + ivbType);

        // Runs before any of playerVideoInfo's ad maps are read further down.
        AdHelper.addAdParams(playerVideoInfo);

        AdRequest adRequest = new AdRequest(vid, cid, ivbType);
        // A negative zcIndex leaves it unset.
        if (zcIndex >= 0) {
            adRequest.setZCIndex(zcIndex);
        }
        adRequest.setZCTime(adType);
        adRequest.setUin(userInfo.getUin());
        adRequest.setLoginCookie(userInfo.getLoginCookie());
        adRequest.setFmt(defn);
        // release() clears mContext, so a later load falls back to the application context.
        if (mContext == null) {
            mContext = TencentVideo.getApplicationContext();
        }
        adRequest.setMid(AdHelper.getMid(mContext));
        adRequest.setSdtfrom(DecoderConfig.getSdtfrom());
        adRequest.setPlatform(DecoderConfig.getPlatform());
        adRequest.setGuid(TencentVideo.getStaGuid());
        // 请求广告时，增加广告请求特定参数
        Map<String, String> adRequestParams = playerVideoInfo.getAdRequestParamMap();
        // Free-flow entries are merged only when mOriginalUpc is non-empty, mFreeNetFlowRequestMap
        // exists and the device is on a mobile network. A missing request map is replaced by a new
        // HashMap so the merge still has a target.
        if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc) 
        		&& TencentVideo.mFreeNetFlowRequestMap != null
        		&& NetworkUtils.isMobileNetwork(mContext)) {
        	if (adRequestParams == null) {
            	adRequestParams = new HashMap<String, String>();
            }
        	adRequestParams.putAll(TencentVideo.mFreeNetFlowRequestMap);
        }
        adRequest.setRequestInfoMap(adRequestParams);

        //广告自定义/扩展参数
        Map<String, String> appInfoMap = playerVideoInfo.getAdParamsMap();
        adRequest.setAppInfoMap(appInfoMap);

        Map<String, String> reportInfoMap = playerVideoInfo.getAdReportInfoMap();
        adRequest.setReportInfoMap(reportInfoMap);
        
        // Both use_ad and ivb_use_ad must be on for NORMAL mode. Otherwise the request goes out in
        // CONTROL mode without live, cache or duration fields.
        if (adConfig.use_ad && adConfig.ivb_use_ad) {
            adRequest.setPlayMode("NORMAL");
            // playType 1 marks the request live. Type 3 or 4 always sets cache and adds the
            // recorded duration only when the proxy is in use. Any other type sets cache and
            // duration only if the play manager reports an offline record for this vid and
            // definition.
            if (1 == playerVideoInfo.getPlayType()) {
                //直播
                adRequest.setLive(1);
            } else if (3 == playerVideoInfo.getPlayType()
                    || 4 == playerVideoInfo.getPlayType()){
                //将播放定义转换为视频时长
                adRequest.setCache(true);
                if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
                    adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid,
                            defn));
                }
            } else {//其他
                //看视频有没有在缓存中
                if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null
                        && FactoryManager.getPlayManager().isOfflineRecord(
                                playerVideoInfo.getVid(), defn)) {
                    //将播放定义转换为视频时长
                    adRequest.setCache(true);
                    adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid,
                            defn));
                }
            }
        } else {
            Logger.log("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "load ivb Ad, config closed");
            adRequest.setPlayMode("CONTROL");
        }

        // 用户类型：0未登录，1已登录，2会员
        if (TextUtils.isEmpty(userInfo.getAccessToken()) && TextUtils.isEmpty(userInfo.getLoginCookie())) {
            adRequest.setPu(0);
        }
        else if (userInfo.isVip()) {
            adRequest.setPu(2);
        }
        else {
            adRequest.setPu(1);
        }

        // After release(), the AdView is rebuilt the same way as in the constructor, but no
        // service handler is set on it.
        if (mAdView == null) {
            Context adcontext = null;
            if (mView != null) {
                adcontext = MessageSender.getViewContext((View) mView);
            }
            if (adcontext == null) {
                adcontext = TencentVideo.getApplicationContext();
            }
            mAdView = new AdView(adcontext);
        }
        // Registered on every load so that a freshly rebuilt AdView also reports back here.
        mAdView.setAdListener(mAdListener);
        mAdView.loadAd(adRequest);
    }

    @Override
    public void release() {
        if (mAdView != null) {
            // The listener is cleared before the reference is dropped, so a late callback from the
            // old AdView no longer reaches mCallback. mView and mCallback are kept for a later
            // loadAd.
            mAdView.setAdListener(null);
            mAdView = null;
        }
        mContext = null;
    }

    @Override
    public void closeAd() {
        Logger.log("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "closeAd");
        if (mAdView != null) {
            mAdView.close();
        }
    }

    /**
     * One listener instance is given to every AdView this object creates. It reads mAdView, mView
     * and mCallback when each callback runs, so it always sees their current values.
     */
    private AdListener mAdListener = new AdListener() {
        @Override
        public void onReceiveAd(AdVideoItem[] arg0, int arg1) {
            Logger.log("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onReceiveAd, ivb ad: " + arg1);
            // The AdView joins the view hierarchy only when the host is a ViewGroup. Otherwise
            // nothing is attached, but the callback is still told.
            if (mView instanceof ViewGroup) {
                mAdView.attachTo((ViewGroup) mView);
            }
            if (mCallback != null) {
                mCallback.onAdReceived();
            }
        }

        @Override
        public void onReceiveAdSelector(int arg0) {
        }
        
        @Override
        public Object onCustomCommand(String cmd, Object obj) {
            return mCallback != null ? mCallback.onCustomCommand(cmd, obj) : null;
        }

        @Override
        public void onFailed(ErrorCode errcode) {
            Logger.log("VideoIvbAdImpl.java", 0, 10, "MediaPlayerMgr", "onFailed, errcode: " + errcode.getCode() + " msg: " + errcode.getMsg());
            if (mCallback != null) {
                // The second argument is true only for error code 200.
                mCallback.onAdFailed(errcode.getCode(), errcode.getCode() == 200);
            }
        }

        @Override
        public void onForceSkipAd(boolean canSkipAllAd) {
            //canSkipAllAd:是否可以跳过本次广告播放所有资源
            Logger.log("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onForceSkipAd: skipAll: " + canSkipAllAd);
            // The AdView is closed before the skip cause is reported. The callback hears
            // onAdFinished whether or not an AdView still exists.
            if (mAdView != null) {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
            }
            if (mCallback != null) {
                mCallback.onAdFinished();
            }
        }

        @Override
        public int getDevice() {
            return NetworkUtils.getDeviceType();
        }

        @Override
        public void onWarnerTipClick() {

        }

        @Override
        public void onVolumnChange(float volum) {

        }

        @Override
        public void onSkipAdClicked() {
        }

        @Override
        public void onFullScreenClicked() {
            Logger.log("VideoIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onFullScreenClicked");
        }

        @Override
        public void onSeekAd(int arg0) {

        }

        @Override
        public void onReturnClicked() {

        }

        @Override
        public void onIvbDestoryed() {
            // Ends in the same onAdFinished signal that a forced skip sends.
            if (mCallback != null) {
                mCallback.onAdFinished();
            }
        }
        
        @Override
        public int reportPlayPosition() {
            int ret = 0;
            if (mCallback != null) {
                // The callback's position is narrowed with an int cast; without a callback the
                // position is 0.
                ret = (int)mCallback.getPlayPosition();
            }
            return ret;
        }

        @Override
        public void onLandingViewPresented() {
        	
        }
        
        @Override
        public void onLandingViewWillPresent() {
            if (mCallback != null) {
                mCallback.onLandingViewWillPresent();
            }
        }
        
        @Override
        public void onLandingViewClosed() {
            if (mCallback != null) {
                mCallback.onLandingViewClosed();
            }
        }
        
        @Override
        public void onPauseApplied() {
            if (mCallback != null) {
                mCallback.onPauseApplied();
            }
        }

        @Override
        public void onGetTickerInfoList(List<AdTickerInfo> tickerList) {
        }

        @Override
        public void onResumeApplied() {
            if (mCallback != null) {
                mCallback.onResumeApplied();
            }
        }
    };

    @Override
    public boolean hasAdMidPage() {
        boolean bRet = false;
        // Returns false after release() and logs a warning.
        if (mAdView == null) {
            Logger.log("VideoIvbAdImpl.java", 0, 20, "MediaPlayerMgr", "Ad IsAdMidPagePresent adview is null");
        } else {
            bRet = mAdView.hasLandingView();
        }
        return bRet;
    }

    @Override
    public void removeAdMidPage() {
        if (mAdView == null) {
            Logger.log("VideoIvbAdImpl.java", 0, 20, "MediaPlayerMgr", "Ad RemoveAdMidPage adview is null");
        } else {
            // The landing view is closed only when one is present; after release() only a log line
            // is written.
            if (mAdView.hasLandingView()) {
                mAdView.closeLandingView();
            }
        }
    }
}
