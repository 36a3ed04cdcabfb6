/*
 * Keeps at most five recent search entries in memory, newest first, and stores them as a JSON
 * array string under the key "history" in a private SharedPreferences file. The single instance
 * starts a background load when it is created, and getHistory loads on the calling thread if that
 * load has not run yet. The list and the loaded and loading flags are read and written while
 * holding the list's monitor. saveItem edits the list under that lock, then writes a copy to
 * storage on TaskExecutor.
 */
package com.tencent.litchi.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;

import com.tencent.litchi.CApplication;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHistoryCache {

    /**
     * Holder idiom: the instance, and with it the background load, is created on the first
     * getInstance call, and JVM class initialization makes that happen once even when callers
     * race.
     */
    private static class InstanceHolder {
        public static SearchHistoryCache instance = new SearchHistoryCache();
    }

    public static SearchHistoryCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Set once the stored history has been read or found empty and never reset, so loadHistory
     * parses storage at most once.
     */
    private boolean historyLoaded;
    private boolean loading;
    private final List<HistoryItem> items = new ArrayList<>();
    private SharedPreferences preferences;

    private SearchHistoryCache() {
        preferences = CApplication.self().getSharedPreferences("history_pref", Context.MODE_PRIVATE);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadHistory();
            }
        });
    }

    /**
     * An unparsable stored string leaves the list empty, and array elements that are not objects
     * or lack a valid name or time are skipped instead of failing the whole load.
     */
    private void loadHistory() {
        synchronized (items) {
            if (!historyLoaded) {
                String historyStr = preferences.getString("history", null);
                LogUtil.logInfo("HistoryCache", "z-load history flatted: " + historyStr);
                if (!TextUtils.isEmpty(historyStr)) {
                    loading = true;
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(historyStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtil.logInfo("HistoryCache", "z-load history array" + jsonArray);
                    if (jsonArray != null) {
                        for (int i = 0, len = jsonArray.length(); i < len; i++) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = jsonArray.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonObject != null) {
                                HistoryItem item = HistoryItem.fromJson(jsonObject);
                                LogUtil.logInfo("HistoryCache", "z-history item: " + item);
                                if (item != null) {
                                    items.add(item);
                                }
                            }
                        }
                    }
                    if (!items.isEmpty()) {
                        sortItems();
                    }
                    loading = false;
                    historyLoaded = true;
                    items.notifyAll();
                    LogUtil.logInfo("HistoryCache", "z-load notify all.");
                } else {
                    historyLoaded = true;
                }
            }
        }
    }

    // Newest first
    private void sortItems() {
        Collections.sort(items, new Comparator<HistoryItem>() {
            @Override
            public int compare(HistoryItem lhs, HistoryItem rhs) {
                return Long.compare(rhs.time, lhs.time);
            }
        });
    }

    public void saveItem(final HistoryItem item) {
        LogUtil.logInfo("HistoryCache", "z-save history, item: " + item);
        final List<HistoryItem> snapshot = new ArrayList<>();
        synchronized (items) {
            boolean updated = false;
            for (HistoryItem i : items) {
                // Entries are keyed by name: saving a name again updates that entry's time instead
                // of adding a duplicate, and the sort below moves it to its new place.
                if (i.name.equals(item.name)) {
                    i.time = item.time;
                    updated = true;
                    break;
                }
            }
            if (!updated) {
                items.add(item);
            }
            sortItems();

            // The list is sorted newest first, so keeping indices 0 to 4 drops the oldest; for
            // example, a sixth distinct name leaves five entries, and the one with the smallest
            // time is gone.
            if (items.size() > 5) {
                List<HistoryItem> temp = new ArrayList<>();
                temp.addAll(items.subList(0, 5));
                items.clear();
                items.addAll(temp);
            }

            // The copy lets the background task serialize entries without touching items after the
            // lock is released.
            snapshot.addAll(items);
        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONArray arr = new JSONArray();
                for (HistoryItem historyItem : snapshot) {
                    arr.put(historyItem.toJson());
                }
                SharedPreferences.Editor editor = preferences.edit();
                String str = arr.toString();
                LogUtil.logInfo("HistoryCache", "z-save str: " + str);
                editor.putString("history", str);
                SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
            }
        });
    }

    /**
     * Removes both the in-memory entries and the stored key; historyLoaded stays true, so nothing
     * is reloaded afterwards.
     */
    public void clearHistory() {
        LogUtil.logInfo("HistoryCache", "z-clear history.");
        synchronized (items) {
            items.clear();
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("history");
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }

    public List<HistoryItem> getHistory() {
        synchronized (items) {
            if (loading) {
                // Wait for the background load to finish
                LogUtil.logInfo("HistoryCache", "z-get list wait..");
                try {
                    items.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (!historyLoaded) {
                loadHistory();
            }
        }
        LogUtil.logInfo("HistoryCache", "z-get list finish.");
        return items;
    }

}
