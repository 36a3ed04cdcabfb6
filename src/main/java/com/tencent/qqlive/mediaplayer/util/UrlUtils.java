package com.tencent.qqlive.mediaplayer.util;

import android.net.Uri;

/**
 * Parts of a URL; "" when absent or the URL is unreadable.
 */
public class UrlUtils {

	public static String getHost(String url) {
		try {
			String host = Uri.parse(url).getHost();
			return host == null ? "" : host;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getQueryParameter(String url, String name) {
		try {
			String value = Uri.parse(url).getQueryParameter(name);
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}
}
