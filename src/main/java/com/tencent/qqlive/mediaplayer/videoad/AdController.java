package com.tencent.qqlive.mediaplayer.videoad;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

/**
 * One in-video ad shown over the player: loaded for a video, driven by the player's view and
 * input, closed and released.
 */
public interface AdController {

	void setCallback(IvbAdCallback cb);

	void setView(IVideoViewBase videoBaseView);

	void loadAd(int zcIndex, int ivbType, int adType, TVK_PlayerVideoInfo playerVideoInfo, String defn, TVK_UserInfo userInfo);

	void triggerInstantUIStrategy(Map<String, Object> reportMap);

	boolean onKeyEvent(KeyEvent event);

	boolean onTouchEvent(View view, MotionEvent event);

	boolean hasAdMidPage();

	void removeAdMidPage();

	void closeAd();

	void release();
}
