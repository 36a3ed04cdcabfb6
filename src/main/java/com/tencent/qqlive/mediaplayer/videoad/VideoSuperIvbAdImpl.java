/*
 * Drives a "super" in-video ad through an ad-SDK AdView. loadAd builds an AdRequest of fixed type,
 * onEvent forwards the player's state changes to the AdView as status codes, and mAdListener
 * relays SDK events to a SuperIvbAdCallback. The constructor creates the AdView from the host
 * view's context, or else the application context, and registers the listener. release() drops the
 * AdView and the context, and the next loadAd creates a new AdView. Player stop states both report
 * a status and close the ad. While mAdView is null, onEvent and the view-facing methods do
 * nothing, some of them writing a log line.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.qqlive.mediaplayer.plugin.PlayerEventListener;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>VideoSuperIvbAdImpl</code>
 *
 * Super广告底层实现
 *
 */
public class VideoSuperIvbAdImpl implements PlayerEventListener, AdReporter {
   
    
    /**
     * Receives ad lifecycle events; it may be null, and each listener method that uses it checks
     * for null first.
     */
    private SuperIvbAdCallback mCallback;
    /**
     * Application context for the device id and the mobile-network check; it is null after
     * release() until the next loadAd.
     */
    private Context mContext;
    /**
     * Null only between release() and the next loadAd.
     */
    private AdView mAdView;
    /**
     * Host view, stored as Object. It is cast to View to pick the AdView's context, and the AdView
     * is attached to it only if it is a ViewGroup.
     */
    private Object mView;

    /**
     * context must be non-null. mAdListener is already assigned because Java field initializers
     * run before the constructor body. A handler of the wrong type throws ClassCastException,
     * which is logged; the object is still built.
     */
    public VideoSuperIvbAdImpl(Context context, Object videoView, Object adHandler) {
        mContext = context.getApplicationContext();
        mView = videoView;

        Context adcontext = null;
        if (mView != null) {
            // The view's own context is preferred; the application context is used when there is
            // no view or no context is found.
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
            Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "setAdServerHandler, error,: " + ex.toString());
        }
    }

    @Override
    public void setCallback(SuperIvbAdCallback cb) {
        mCallback = cb;
    }
    
    @Override
    public void setView(IVideoViewBase videoBaseView) {
        // Null is ignored, so the last view stays in place. The value must be a View, since loadAd
        // casts it when it rebuilds the AdView.
        if (videoBaseView != null) {
            mView = videoBaseView;
        }
    }

    @Override
    public void triggerInstantUIStrategy(Map<String, Object> reportMap) {
        // Passes the map straight to the AdView; nothing happens after release().
        if (mAdView != null) {
            mAdView.triggerInstantUIStrategy(reportMap);
        }
    }
  
    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        // Returns false when there is no AdView, so the touch counts as not consumed.
        boolean ret = false;
        if (mAdView != null) {
            ret = mAdView.onTouchEvent(view, event);
        }
        return ret;
    }

    /**
     * playerVideoInfo and userInfo must be non-null, as they are dereferenced directly. Unlike an
     * index-based request, no ZC index or ZC time is set here.
     */
    @Override
    public void loadAd(TVK_PlayerVideoInfo playerVideoInfo, String defn, TVK_UserInfo userInfo) {
        String vid = playerVideoInfo.getVid();
        String cid = playerVideoInfo.getCid();
        // A cid equal to the vid is sent as empty. Example: vid "v1" and cid "v1" give
        // AdRequest("v1", "", 9), while findAdConfig below still receives "v1".
        if (vid != null && vid.equals(cid)) {
            cid = "";
        }
        
        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.findAdConfig(playerVideoInfo.getCid());
        
        Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr","load ivb Ad, vid: " + vid + " cid: " + cid + ", uin: " + userInfo.getUin() + ", isVip: "
                + userInfo.isVip());

        // Runs before playerVideoInfo's ad maps are read below.
        AdHelper.addAdParams(playerVideoInfo);

        // Every request from this class uses this same request type.
        final int requestType = 9;
        AdRequest adRequest = new AdRequest(vid, cid, requestType);
        adRequest.setUin(userInfo.getUin());
        adRequest.setLoginCookie(userInfo.getLoginCookie());
        adRequest.setFmt(defn);
        // After release() mContext is null, so the application context is taken again.
        if (mContext == null) {
            mContext = TencentVideo.getApplicationContext();
        }
        adRequest.setMid(AdHelper.getMid(mContext));
        adRequest.setSdtfrom(DecoderConfig.getSdtfrom());
        adRequest.setPlatform(DecoderConfig.getPlatform());
        adRequest.setGuid(TencentVideo.getStaGuid());
        // 请求广告时，增加广告请求特定参数
        Map<String, String> adRequestParams = playerVideoInfo.getAdRequestParamMap();
        // Free-flow entries are added only when mOriginalUpc is non-empty, mFreeNetFlowRequestMap
        // is set and the network is mobile. If playerVideoInfo has no request map, a new one is
        // made to hold them.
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
        
        // NORMAL mode needs both use_ad and super_ivb_use_ad. If either is off, the request is
        // sent in CONTROL mode with no live, cache or duration settings.
        if (adConfig.use_ad && adConfig.super_ivb_use_ad) {
            adRequest.setPlayMode("NORMAL");
            // playType 1 sets live. Types 3 and 4 always set cache and add the recorded duration
            // when the proxy is enabled. Other types set cache and duration only if the play
            // manager has an offline record for this vid and definition.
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
            Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "load ivb Ad, config closed");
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

        // Rebuilds the AdView after release() with the same context choice as the constructor; the
        // service handler is not set again.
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
        // Set on each load so that an AdView created just above also delivers its events.
        mAdView.setAdListener(mAdListener);
        mAdView.loadAd(adRequest);
    }

    @Override
    public void release() {
        if (mAdView != null) {
            // The listener is removed before the AdView is dropped, so events still raised by the
            // old AdView stop reaching mCallback. mView and mCallback survive for the next loadAd.
            mAdView.setAdListener(null);
            mAdView = null;
        }
        mContext = null;
    }

    @Override
    public void closeAd() {
        Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "closeAd");
        // Nothing happens once the AdView has been released.
        if (mAdView != null) {
            mAdView.close();
        }
    }
    
    /*
     * Super 广告内部需要使用播放器状态
     */
    @Override
    public void onEvent(int state, int what1, int what2, String msg, Object data) {
        // Every state is dropped while there is no AdView, as after release().
        if (mAdView == null) {
            Logger.log("VideoSuperIvbAdImpl.java", 0, 10, "MediaPlayerMgr", "onPlayerStateChange, adview is null");
            return;
        }
        // Player states are mapped to AdView status codes: 103 to 2, 104 to 3, 111 to 1, 109 to 6,
        // and any of 105, 110 or 112 to 4. Unlisted states send nothing.
        switch (state) {
    	case 103:
    		Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onPlayerStateChange, state: PLAYER_State_Start_Play");
            mAdView.informPlayerStatus(2);
    		break;
    	case 104:
    		Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onPlayerStateChange, state: PLAYER_State_Pause");
            mAdView.informPlayerStatus(3);
    		break;
        case 107:
        case 108:
        case 113:
            Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onPlayerStateChange, stop, state: " + state);
            // Status 5 is sent first, and closeAd follows, so the AdView gets the stop status
            // before it is closed.
            mAdView.informPlayerStatus(5);
            // 播放器停止后，立即调用closeAd告知底层，停止广告播放
            closeAd();
            break;
    	case 111:
    		Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onPlayerStateChange, state: PLAYER_State_StartBuffering");
            mAdView.informPlayerStatus(1);
    		break;
    	case 109:
    		Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onPlayerStateChange, state: PLAYER_State_Start_Seek");
            mAdView.informPlayerStatus(6);
    		break;
        case 105:
        case 110:
        case 112:
        	Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onPlayerStateChange, resume, state: " + state);
            mAdView.informPlayerStatus(4);
        	break;
        default:
        	break;
        }
    }
    
    /**
     * Single listener shared by every AdView this object creates. It reads mAdView, mView and
     * mCallback when each event fires, not when the AdView was created.
     */
    private AdListener mAdListener = new AdListener() {
		@Override
		public void onReceiveAd(AdVideoItem[] ivbs, int streamId) {
            Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onReceiveAd, ivb ad: " + streamId);
			// If release() has already dropped the AdView, the received ad is neither attached nor
			// reported to the callback.
			if (mAdView != null) {
				// Attaching happens only for a ViewGroup host; for any other host the callback is
				// still told.
				if (mView instanceof ViewGroup) {
					mAdView.attachTo((ViewGroup) mView);
				}
				if (mCallback != null) {
					mCallback.onAdReceived();
				}
			}
		}
		
		@Override
        public Object onCustomCommand(String cmd, Object obj) {
            return mCallback != null ? mCallback.onCustomCommand(cmd, obj) : null;
        }

		@Override
		public void onFailed(ErrorCode errcode) {
	        Logger.log("VideoSuperIvbAdImpl.java", 0, 10, "MediaPlayerMgr", "onFailed, errcode: " + errcode.getCode() + " msg: " + errcode.getMsg());
			if (mCallback != null) {
				// The second argument is true only when the error code is 200.
				mCallback.onAdFailed(errcode.getCode(), errcode.getCode() == 200);
			}
		}

		@Override
		public void onForceSkipAd(boolean canSkipAllAd) {
			//canSkipAllAd:是否可以跳过本次广告播放所有资源
            Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onForceSkipAd: skipAll: " + canSkipAllAd);
			// The AdView is closed before the skip cause is reported. onAdFinished is sent even
			// when no AdView remains.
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
            Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "onFullScreenClicked");
		}

		@Override
		public void onSeekAd(int duration) {
			
		}

		@Override
		public void onReturnClicked() {
			
		}

		@Override
		public void onIvbDestoryed() {
			// Sends the same onAdFinished signal as a forced skip.
			if (mCallback != null) {
				mCallback.onAdFinished();
			}
		}
		
		@Override
		public int reportPlayPosition() {
            // The callback's position is cast to int. An exception from the callback is logged,
            // and 0 is returned, the same value as when there is no callback.
            try {
                if (mCallback != null) {
                    return (int)mCallback.getPlayPosition();
                }
            } catch (Exception e) {
                Logger.log("VideoSuperIvbAdImpl.java", 0, 40, "MediaPlayerMgr", "reportPlayPosition ex:"+e.toString());
            }
		    return 0;
		}
		
		@Override
		public void onLandingViewWillPresent() {
			if (mCallback != null) {
				mCallback.onLandingViewWillPresent();
			}
		}

		@Override
		public void onLandingViewPresented() {
			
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
		public void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList) {
		}

		@Override
		public void onResumeApplied() {
            if (mCallback != null) {
                mCallback.onResumeApplied();
            }
		}

		@Override
		public void onReceiveAdSelector(int selector) {
		}
	};

    @Override
    public boolean hasAdMidPage() {
        boolean bRet = false;
        // Returns false without an AdView and logs the case.
        if (mAdView == null) {
            Logger.log("VideoSuperIvbAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad IsAdMidPagePresent adview is null");
        } else {
            bRet = mAdView.hasLandingView();
        }
        return bRet;
    }

    @Override
    public void removeAdMidPage() {
        if (mAdView == null) {
            Logger.log("VideoSuperIvbAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad RemoveAdMidPage adview is null");
        } else {
            // Closes the landing view only if one is showing; without an AdView only a log line is
            // written.
            if (mAdView.hasLandingView()) {
                mAdView.closeLandingView();
            }
        }
    }
}
