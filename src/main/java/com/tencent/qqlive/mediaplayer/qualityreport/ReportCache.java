/*
 * Keeps serializable report objects on disk across runs. Each value goes into the ReportData
 * DiskCache under its key, and the key order is stored as one list under DiskReadWrite_Key in the
 * ReportKey DiskCache. init must run before the other methods, since both stores are null until
 * then. save and remove update the in-memory keys list, which is reloaded from disk when empty,
 * and write the whole list back each time. loadAll reads everything back and empties both stores.
 */
package com.tencent.qqlive.mediaplayer.qualityreport;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.util.DiskCache;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportCache {
    private volatile static DiskCache reportStore = null;
    private volatile static DiskCache keyStore = null;
    /**
     * In-memory copy of the stored key list, oldest save first; it is filled from keyStore on
     * first use while empty.
     */
    static ArrayList<String> keys = new ArrayList<String>();

    private ReportCache() {

    }

    /**
     * Returns values in stored key order, skipping empty keys and missing values, or null if none
     * are found; both stores are cleared only when the key list is non-empty.
     */
    public synchronized static Object loadAll() {
        ArrayList<Object> values = null;

        ArrayList<String> cacheKeyList = (ArrayList<String>) keyStore.getObject("DiskReadWrite_Key");
        if (null != cacheKeyList && cacheKeyList.size() > 0) {
            int keysize = cacheKeyList.size();
            for (int i=0; i<keysize; i++)
            {
                String key = cacheKeyList.get(i);
                if(TextUtils.isEmpty(key))
                    continue;
                Object val = reportStore.getObject(key);
                if (val != null) {
                    if (values == null) {
                        values = new ArrayList<Object>();
                    }
                    values.add(val);
                }
            }

            reportStore.clear();
            keyStore.clear();
            keys.clear();
        }

        return values;
    }

    /**
     * Double-checked, so concurrent first calls create each DiskCache once; later calls keep the
     * stores from the first context.
     */
    public static void init(Context context) {
        if (null == reportStore) {
            synchronized (ReportCache.class) {
                if (null == reportStore) {
                    reportStore = DiskCache.get(context, "ReportData");
                }
            }
        }
        if (null == keyStore) {
            synchronized (ReportCache.class) {
                if (null == keyStore) {
                    keyStore = DiskCache.get(context, "ReportKey");
                }
            }
        }
    }

    synchronized public static void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            reportStore.remove(key);
            if (keys.isEmpty()) {
                ArrayList<String> storedKeys = (ArrayList<String>) keyStore.getObject("DiskReadWrite_Key");
                if (null != storedKeys) {
                    keys.addAll(storedKeys);
                }
            }
            // A key that is not in the list still causes the unchanged list to be rewritten.
            keys.remove(key);
            keyStore.remove("DiskReadWrite_Key");
            keyStore.put("DiskReadWrite_Key", keys);
        }
    }

    /**
     * Null values and empty keys are ignored. A key that is saved again moves to the end: with
     * keys [a, b], save(a) gives [b, a].
     */
    synchronized public static void save(String key, Serializable value) {
        if (value != null && !TextUtils.isEmpty(key)) {
            reportStore.remove(key);
            reportStore.put(key, value);
            if (keys.isEmpty()) {
                ArrayList<String> storedKeys = (ArrayList<String>) keyStore.getObject("DiskReadWrite_Key");
                if (null != storedKeys) {
                    keys.addAll(storedKeys);
                }
            }
            keys.remove(key);
            keys.add(key);
            keyStore.remove("DiskReadWrite_Key");
            keyStore.put("DiskReadWrite_Key", keys);
        }
    }

}
