/*
 * Reads and writes per-user settings without needing a Context. Each call builds a CContext with
 * domain "Setting", a method name and the uin and key in its extras, and sends it synchronously
 * through CoreRouter. Typed getters pass their default both as the fallback and inside the
 * request. The result is used only when the returned value has exactly the expected boxed type;
 * otherwise the caller's default comes back.
 */
package com.tencent.nuclearcore.common.utils;

import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

/**
 * 封装的都是些比较简单的调用的，就是不用去传Context了
 */
public class CommonStorage {
	public static final String TAG = CommonStorage.class.getSimpleName();


	public static int getInt(String uin, String key, int value) {
		// The int default is turned into a string here and parsed back with Integer.parseInt
		// inside querySetting.
		CContext result = querySetting(uin, key, "getInt", value + "");
		// Only an Integer counts as a result; a null reply or a value of another type, such as a
		// Long, yields the given default.
		return (result != null && result.value instanceof Integer ? (Integer) result.value : value);
	}


	public static long getLong(String uin, String key, long value) {
		CContext result = querySetting(uin, key, "getLong", value + "");
		return (result != null && result.value instanceof Long ? (Long) result.value : value);
	}


	// 查询配置
	private static CContext querySetting(String uin, String key, String action, String defValue) {
		CContext ct = new CContext();
		ct.domain = "Setting";
		ct.method = action;
		ct.extras.putString("uin", uin);
		ct.extras.putString("key", key);

		// The action name decides how the default is stored in the extras. An action not listed
		// adds no defValue at all.
		switch (action) {

			case "getInt":
				ct.extras.putInt("defValue", Integer.parseInt(defValue));
				break;
			case "getString":
				ct.extras.putString("defValue", defValue);
				break;
			case "getBoolean":
				// Any text other than exactly "false" is stored as true.
				if (defValue.equals("false")) {
					ct.extras.putBoolean("defValue", false);
				} else {
					ct.extras.putBoolean("defValue", true);
				}
				break;
			case "getLong":
				ct.extras.putLong("defValue", Long.parseLong(defValue));
				break;
			case "getFloat":
				ct.extras.putFloat("defValue", Float.parseFloat(defValue));
				break;
		}

		// The router's reply replaces the request object, and it may be null. The cast assumes the
		// reply is a CContext.
		ct = (CContext) CoreRouter.getInstance().syncInvokeWithInitializer(null, null, ct);

		return ct;
	}


	public static String getString(String uin, String key, String value) {
		CContext result = querySetting(uin, key, "getString", value);
		return (result != null && result.value instanceof String ? (String) result.value : value);
	}


	/**
	 * Byte arrays are sent under "data" with method "setBlob". Every other value goes as a string
	 * through String.valueOf, so a null value is sent as the text "null".
	 */
	public static void put(String uin, String key, Object values) {
		CContext ct = new CContext();
		ct.domain = "Setting";
		ct.method = "set";
		ct.extras.putString("uin", uin);
		ct.extras.putString("key", key);

		if (values instanceof byte[]) {
			ct.method = "setBlob";
			ct.extras.putByteArray("data", (byte[]) values);
		} else {
			ct.extras.putString("value", String.valueOf(values));
		}

		ct = (CContext) CoreRouter.getInstance().syncInvokeWithInitializer(null, null, ct);

		// The reply is not checked; its value is only logged.
		Logger.debug(TAG, "setSettings -> ret : " + (ct != null ? ct.value : "null"));
	}


	public static boolean getBoolean(String uin, String key, boolean value) {
		CContext result = querySetting(uin, key, "getBoolean", value + "");
		return (result != null && result.value instanceof Boolean ? (Boolean) result.value : value);
	}
}
