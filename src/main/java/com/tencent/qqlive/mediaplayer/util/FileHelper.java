package com.tencent.qqlive.mediaplayer.util;

import android.content.Context;

import java.io.File;

/**
 * The player's folders under the app's external files (or internal files when there is none).
 */
public class FileHelper {

	/**
	 * The folder, made when missing.
	 */
	public static File getDirectory(Context context, String name) {
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getFile(Context context, String folder, String name) {
		return new File(getDirectory(context, folder), name);
	}
}
