package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.tencent.qqlive.mediaplayer.util.NetworkUtils;

/**
 * What this device's codecs (MediaCodecList) decode: by MIME type and size, by codec name, and
 * the highest HEVC resolution level.
 */
public class DecoderCapability {

	private static MediaCodecInfo[] codecs = null;
	private static int maxHevcLevel = -1;

	/**
	 * Reads the device's codec list once.
	 */
	public static synchronized void checkCapability() {
		if (codecs != null) {
			return;
		}
		try {
			codecs = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
		} catch (Throwable e) {
			codecs = new MediaCodecInfo[0];
		}
		maxHevcLevel = 0;
		int[][] sizes = { { 854, 480 }, { 1280, 720 }, { 1920, 1080 }, { 3840, 2160 } };
		for (int[] size : sizes) {
			if (isSupported("video/hevc", true, size[0], size[1])) {
				maxHevcLevel = NetworkUtils.getResolutionLevel(size[0], size[1]);
			}
		}
	}

	/**
	 * Whether a decoder (encoder when isEncoder) takes mime at width x height (0 x 0: any size).
	 */
	public static boolean isSupported(String mime, boolean isDecoder, int width, int height) {
		checkCapability();
		for (MediaCodecInfo info : codecs) {
			if (info.isEncoder() == isDecoder) {
				continue;
			}
			for (String type : info.getSupportedTypes()) {
				if (!type.equalsIgnoreCase(mime)) {
					continue;
				}
				if (width <= 0 || height <= 0) {
					return true;
				}
				try {
					MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
					if (video == null || video.isSizeSupported(width, height)) {
						return true;
					}
				} catch (Throwable e) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isMediaCodecSupported(String mime, boolean isDecoder, int width, int height) {
		return isSupported(mime, isDecoder, width, height);
	}

	/**
	 * Whether a decoder takes the codec MIME type name.
	 */
	public static boolean isCodecSupported(String mime, boolean isEncoder, int width, int height) {
		return isSupported(mime, !isEncoder, width, height);
	}

	public static int getMaxHevcLevel() {
		checkCapability();
		return maxHevcLevel;
	}
}
