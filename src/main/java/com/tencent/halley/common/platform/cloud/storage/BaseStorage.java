package com.tencent.halley.common.platform.cloud.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.Base64Util;

/**
 * Byte values by key in a private preferences file named after the storage and the app id.
 */
public class BaseStorage {
    private final String name;

    public BaseStorage(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return HalleyContext.getContext().getSharedPreferences("halley_storage_" + this.name + "_" + HalleyContext.getAppId()
                + (HalleyContext.isTestEnv() ? "_test" : ""), Context.MODE_PRIVATE);
    }

    public synchronized byte[] load(String key) {
        String v = prefs().getString(key, "");
        return v.isEmpty() ? null : Base64Util.decode(v);
    }

    public synchronized void save(String key, byte[] data) {
        prefs().edit().putString(key, data == null ? "" : Base64Util.encode(data)).commit();
    }
}
