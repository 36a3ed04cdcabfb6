package com.tencent.qqlive.mediaplayer.plugin;

/**
 * Loads a logo picture and tells its callback how it goes.
 */
public interface LogoLoader {

	interface LogoCallback {
		/**
		 * 0 loaded, -1 download failed, -2 checksum wrong.
		 */
		void onStatus(int status);

		void onBitmapReady(android.graphics.Bitmap result);
	}
}
