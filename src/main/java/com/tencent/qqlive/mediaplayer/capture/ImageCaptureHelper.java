package com.tencent.qqlive.mediaplayer.capture;

/**
 * Still-image capture from a video by the native core.
 */
public class ImageCaptureHelper {

	/**
	 * What the capture content names: a play URL or a local file.
	 */
	public enum CaptureSource {
		URL, FILE
	}
}
