package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import java.util.ArrayList;

import com.tencent.httpproxy.api.DownloadFacadeEnum;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * The player build's fixed identity (versions, platform, channel ids) and its decoder switches.
 */
public class DecoderConfig {

	/**
	 * When set, MediaPlayerConfig starts from its built-in player config.
	 */
	public static boolean useDefaultPlayerConfig = true;

	/**
	 * When set, the render views keep the surface format the system picks.
	 */
	public static boolean keepSurfaceFormat = false;

	/**
	 * True once the self-developed (native) player is in use.
	 */
	public static boolean isSelfPlayer = false;

	private static final String SDK_VERSION = "V5.4.000.12043";
	private static final String PLAYER_VERSION = "5.4.000.12043";
	private static final String PLATFORM = "330303";
	private static final String PLAYER_CHANNEL_ID = "10201";
	private static final String AD_CHID = "0";
	private static final String BIZ_ID = "0";

	private static final String PREFS = "tvk_decoder";
	private static final int MAX_HW_FAILS = 3;

	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	public static String getPlayerVersion() {
		return PLAYER_VERSION;
	}

	public static String getPlatform() {
		return PLATFORM;
	}

	public static String getPlayerChannelId() {
		return PLAYER_CHANNEL_ID;
	}

	/**
	 * The distribution channel ("sdtfrom") requests name: the player's platform.
	 */
	public static String getSdtfrom() {
		return PLATFORM;
	}

	public static String getAdChid() {
		return AD_CHID;
	}

	/**
	 * The player config id the config server gave (TencentVideo's player_confid).
	 */
	public static String getConfigId() {
		return String.valueOf(TencentVideo.getPlayerConfId());
	}

	public static String getBizType() {
		return BIZ_ID;
	}

	public static String getBizId() {
		return BIZ_ID;
	}

	/**
	 * How often hardware decoding failed to start on this device, kept across runs.
	 */
	public static int getHwFailCount(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("hw_fail_count", 0);
	}

	public static void saveHwFailCount(Context context, int count) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("hw_fail_count", count).apply();
	}

	/**
	 * The player type for an on-demand video: 2 (the self-developed player) when its native
	 * library is registered, else 1 (the Android system player).
	 */
	public static int getDecoderType(Context context, TVK_PlayerVideoInfo videoInfo, String definition) {
		return PlayerNative.isRegisterError ? 1 : 2;
	}

	/**
	 * The player type for a live program; same rule as on demand.
	 */
	public static int getLiveDecoderType(Context context, TVK_PlayerVideoInfo videoInfo) {
		return getDecoderType(context, videoInfo, "");
	}

	/**
	 * The stream format (PlayerCodeNames formats): 5 HLS for an m3u8 play URL, else 6 whole MP4.
	 */
	public static int getVideoFormat(VideoInfo info) {
		String url = info == null ? null : info.getUrl();
		if (url != null && url.contains(".m3u8")) {
			return 5;
		}
		return 6;
	}

	/**
	 * The definition format to ask for: 3 HLS when the video's config says so ("play_format"
	 * "hls"), else 4 MP4 in clips (PlayerCodeNames definitions).
	 */
	public static int getPlayFormat(Context context, TVK_PlayerVideoInfo videoInfo, String definition) {
		if (videoInfo != null && "hls".equalsIgnoreCase(videoInfo.getConfigMap().get("play_format"))) {
			return DownloadFacadeEnum.HLS;
		}
		return DownloadFacadeEnum.MP4_5MIN;
	}

	/**
	 * Frame capture needs decoded frames, which only the native player gives.
	 */
	public static boolean isCaptureSupported(Context context) {
		return !PlayerNative.isRegisterError;
	}

	/**
	 * Whether this device decodes Dolby Digital Plus (E-AC3) in hardware.
	 */
	public static boolean isDdpHaSupported(Context context) {
		return com.tencent.qqlive.mediaplayer.player.DecoderCapability.isSupported("audio/eac3", true, 0, 0);
	}

	/**
	 * The decoder types the self player tries, in order: MediaCodec (4) first unless hardware
	 * decoding failed to start too often here (more than MAX_HW_FAILS times), then software (1).
	 */
	public static ArrayList<Integer> getDecoderTryList(Context context) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		if (getHwFailCount(context) <= MAX_HW_FAILS) {
			list.add(4);
		}
		list.add(1);
		return list;
	}
}
