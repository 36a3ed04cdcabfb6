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
		try {
			return new String(get(url, null), "UTF-8");
		} catch (Exception e) {
			throw new Exception("cmd " + cmd + ": " + e.getMessage());
		}
	}

	/**
	 * HTTP GET of url, with the cookie when one is given; the body. Throws on a failed connection
	 * or a non-200 answer ("http " + status). The player's services and downloads all fetch here.
	 */
	public static byte[] get(String url, String cookie) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (cookie != null && cookie.length() > 0) {
				conn.setRequestProperty("Cookie", cookie);
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("http " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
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
