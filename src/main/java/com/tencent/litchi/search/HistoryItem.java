/*
 * Holds one search-history entry, a query string and a millisecond timestamp, and converts it to
 * and from a JSON object with the keys "name" and "time" so that SearchHistoryCache can store it.
 */
package com.tencent.litchi.search;

import com.tencent.nuclearcore.log.LogUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryItem {

    public String name;

    public long time;

    public HistoryItem() {

    }

    /**
     * Stamps the entry with the current wall-clock time, which SearchHistoryCache sorts on to
     * order entries newest first.
     */
    public HistoryItem(String item) {
        name = item;
        time = System.currentTimeMillis();
    }

    /**
     * A null json gives an empty item (name null, time 0), but a missing or mistyped key gives
     * null, so callers must check for null.
     */
    public static HistoryItem fromJson(JSONObject json) {
        HistoryItem item = new HistoryItem();
        if (json != null) {
            try {
                item.name = json.getString("name");
                item.time = json.getLong("time");
            } catch (JSONException e) {
                LogUtil.logError("HistoryItem", "from json str err." + e.getMessage());
                item = null;
            }
        }
        return item;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("time", time);
        } catch (JSONException e) {

        }
        return json;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "[name: %s, time: %d]", name, time);
    }

}
