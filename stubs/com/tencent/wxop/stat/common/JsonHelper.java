/*
 * Stand-in for the outside stat SDK's JSON helper (the SDK can't be had): puts a value only when
 * it is set.
 */
package com.tencent.wxop.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public static void put(JSONObject json, String key, String value) throws JSONException {
        if (value != null && value.length() > 0) {
            json.put(key, value);
        }
    }
}
