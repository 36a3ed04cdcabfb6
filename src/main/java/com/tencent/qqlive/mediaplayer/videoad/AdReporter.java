package com.tencent.qqlive.mediaplayer.videoad;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

/**
 * A super ivb ad: loaded for a video, told the player's state through its player events.
 */
public interface AdReporter {

	void setCallback(SuperIvbAdCallback cb);

	void setView(IVideoViewBase videoBaseView);

	void loadAd(TVK_PlayerVideoInfo playerVideoInfo, String defn, TVK_UserInfo userInfo);

	void triggerInstantUIStrategy(Map<String, Object> reportMap);

	boolean onTouchEvent(View view, MotionEvent event);

	boolean hasAdMidPage();

	void removeAdMidPage();

	void closeAd();

	void release();
}
