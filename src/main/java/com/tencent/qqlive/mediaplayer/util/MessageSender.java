package com.tencent.qqlive.mediaplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.security.MessageDigest;

/**
 * Small helpers the player shares: posting messages to a handler, lenient number parsing, cookie
 * and URL picking, and a hash for cache keys.
 */
public class MessageSender {

	/**
	 * Does nothing without a handler.
	 */
	public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		handler.sendMessage(msg);
	}

	public static void sendMessageDelayed(Handler handler, int what, int arg1, int arg2, Object obj, long delayMillis) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		handler.sendMessageDelayed(msg, delayMillis);
	}

	public static int toInt(String value, int defValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int parseInt(String value, int defValue) {
		return toInt(value, defValue);
	}

	public static int parseIntOrDefault(String value, int defValue) {
		return toInt(value, defValue);
	}

	/**
	 * Like toInt, but also takes a decimal ("2.0") and drops its fraction.
	 */
	public static int parseNumber(String value, int defValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			try {
				return (int) Double.parseDouble(value.trim());
			} catch (Exception e2) {
				return defValue;
			}
		}
	}

	public static long parseLong(String value, long defValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static double toDouble(String value, double defValue) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * The value of key in a "k1=v1; k2=v2" cookie, or "" when absent.
	 */
	public static String getValFromCookie(String cookie, String key) {
		if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(key)) {
			return "";
		}
		for (String pair : cookie.split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
				return pair.substring(eq + 1).trim();
			}
		}
		return "";
	}

	/**
	 * The last path segment of a URL ("a/b/c.mp4?x=1" gives "c.mp4").
	 */
	public static String getFileNameFromUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String path = Uri.parse(url).getPath();
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The file name of a URL without its extension, used as the cache key.
	 */
	public static String getFileKeyFromUrl(String url) {
		String name = getFileNameFromUrl(url);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * MD5 of the text in hex; "" for null.
	 */
	public static String hash(String text) {
		if (text == null) {
			return "";
		}
		try {
			return md5Hex(text.getBytes("UTF-8"));
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}

	/**
	 * MD5 of the bytes in lower-case hex.
	 */
	public static String md5Hex(byte[] data) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(data);
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * The Activity a view lives in, else the view's own context.
	 */
	public static Context getViewContext(View view) {
		Context context = view.getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return view.getContext();
	}
}
