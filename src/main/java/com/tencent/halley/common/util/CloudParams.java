package com.tencent.halley.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The halley settings pushed by the platform, as JSON: setting keys with their values (or objects
 * of them under an app id, bundle or channel), and "version" naming this set.
 */
public final class CloudParams {
    public JSONObject data = new JSONObject();

    public void load(String json) throws JSONException {
        this.data = new JSONObject(json);
    }

    public String getVersion() {
        return this.data.optString("version", "");
    }

    public String getCacheName() {
        return "settings_" + getVersion();
    }
}
