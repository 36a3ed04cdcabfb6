package com.tencent.qqlive.mediaplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.plugin.LogoLoader;
import com.tencent.qqlive.mediaplayer.plugin.LogoStorage;
import com.tencent.qqlive.mediaplayer.config.ConfigFetcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Loads one logo picture: execute(url, md5, path, id). A copy already kept under path (in the
 * app's cache) whose MD5 matches is used, else the picture is downloaded, checked against md5
 * when one is given, and kept. The picture is put in the storage view and handed to the callback.
 */
public class LogoDownloadTask extends AsyncTask<String, Void, Bitmap> implements LogoLoader {


	private final Context context;
	private final LogoLoader.LogoCallback callback;
	private final LogoStorage storage;
	private int status = 0;

	public LogoDownloadTask(Context context, LogoLoader.LogoCallback callback, LogoStorage storage) {
		this.context = context.getApplicationContext();
		this.callback = callback;
		this.storage = storage;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String url = params.length > 0 ? params[0] : null;
		String md5 = params.length > 1 ? params[1] : null;
		String path = params.length > 2 ? params[2] : null;
		File file = TextUtils.isEmpty(path) ? null : new File(context.getCacheDir(), "tvk_logo" + File.separator + MessageSender.hash(path));
		try {
			byte[] data = null;
			if (file != null && file.isFile()) {
				data = read(new FileInputStream(file));
				if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(MessageSender.md5Hex(data))) {
					data = null;
				}
			}
			if (data == null) {
				if (TextUtils.isEmpty(url)) {
					status = -1;
					return null;
				}
				data = ConfigFetcher.get(url, null);
				if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(MessageSender.md5Hex(data))) {
					status = -2;
					return null;
				}
				if (file != null) {
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} finally {
						out.close();
					}
				}
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			status = bitmap == null ? -1 : 0;
			return bitmap;
		} catch (Exception e) {
			Logger.log("LogoDownloadTask", e);
			status = -1;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && storage != null) {
			storage.setImageBitmap(bitmap);
		}
		if (callback != null) {
			callback.onStatus(status);
			if (bitmap != null) {
				callback.onBitmapReady(bitmap);
			}
		}
	}

	private static byte[] read(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
