package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;

/**
 * Fills in what every ad request carries.
 */
public class AdHelper {

	/**
	 * The player's version, platform and ad channel go into the video's ad parameters, unless
	 * the host set them.
	 */
	public static void addAdParams(TVK_PlayerVideoInfo playerVideoInfo) {
		if (playerVideoInfo == null) {
			return;
		}
		java.util.Map<String, String> params = playerVideoInfo.getAdParamsMap();
		if (!params.containsKey("sdkversion")) {
			params.put("sdkversion", DecoderConfig.getSdkVersion());
		}
		if (!params.containsKey("platform")) {
			params.put("platform", DecoderConfig.getPlatform());
		}
		if (!params.containsKey("chid")) {
			params.put("chid", DecoderConfig.getAdChid());
		}
	}

	/**
	 * The device id ad requests are counted under.
	 */
	public static String getMid(Context context) {
		return NetworkUtils.getDeviceId(context);
	}
}
