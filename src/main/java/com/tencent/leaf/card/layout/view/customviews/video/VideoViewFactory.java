/*
 * Lazily created singleton that builds VideoItemView instances and sends video analytics events
 * through UserAction. Each report puts its int arguments, as strings, under keys B2, B3 and onward
 * and names a click, play or result event; reportResult first adds the current network level as
 * B2, moving its arguments to B3 to B6. isEnabled always returns true.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.content.Context;

import com.tencent.beacon.event.UserAction;
import com.tencent.nuclearcore.common.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoViewFactory {
	private static VideoViewFactory instance;

	public static VideoViewFactory getInstance() {
		if (instance == null) {
			instance = new VideoViewFactory();
		}
		return instance;
	}

	public static void reportClick(int clickType) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("B2", "" + clickType);
		UserAction.onUserAction("video_click_report_info", true, -1, -1, hashMap, true);
	}

	public static void reportPlay(int playerType, int playResultCode) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("B2", "" + playerType);
		hashMap.put("B3", "" + playResultCode);
		UserAction.onUserAction("video_play_report_info", true, -1, -1, hashMap, true);
	}

	public static void reportResult(int priority, int resultCode, int duration, int downStatus) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("B2", "" + NetworkUtils.getNetworkLevel());
		hashMap.put("B3", "" + priority);
		hashMap.put("B4", "" + resultCode);
		hashMap.put("B5", "" + duration);
		hashMap.put("B6", "" + downStatus);
		UserAction.onUserAction("video_result_report_info", true, -1, -1, hashMap, true);
	}
	
	public boolean isEnabled() {
		return true;
	}
	
	/**
	 * The type goes to setCtrlViewType, so 1 gives the normal overlay FullScreenManager uses.
	 */
	public VideoItemView createItemView(Context context, int type) {
		VideoItemView videoView = new VideoItemView(context);
		videoView.setCtrlViewType(type);
		return videoView;
	}
	
}
