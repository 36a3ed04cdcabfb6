package com.tencent.qqlive.mediaplayer.config;

import com.tencent.qqlive.mediaplayer.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a config over HTTP GET and returns its body as text.
 */
public class ConfigFetcher {

	private static final int TIMEOUT_MS = 10000;

	/**
	 * cmd names the request in the log. Throws on a failed connection or a non-200 answer.
	 */
	public static String fetch(int cmd, String url) throws Exception {
		Logger.log("ConfigFetcher.java", 0, 40, "MediaPlayerMgr", "fetch, cmd: " + cmd + ", url: " + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("cmd " + cmd + ": http " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * A config at a URL of its own (the dynamic logo config).
	 */
	public static String fetch(String url) throws Exception {
		return fetch(0, url);
	}
}
