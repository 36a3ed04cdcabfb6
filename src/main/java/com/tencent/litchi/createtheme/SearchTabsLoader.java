/*
 * Supplies the list of content-source platforms, held in one shared instance. load requests the
 * list from the server, and a non-empty reply is both kept in memory and saved to JceCache under
 * cacheKey. getPlatforms reads memory first, then the cache, and falls back to a single name-only
 * platform when both are empty. Callers therefore always get a new list with at least one entry.
 */
package com.tencent.litchi.createtheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.CrawlPlatform;
import com.tencent.litchi.common.jce.GetContentSourceRequest;
import com.tencent.litchi.common.jce.GetContentSourceResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.common.cache.JceCache;

import java.util.ArrayList;

public class SearchTabsLoader extends JceDataPresenter<CrawlPlatform, CommonEngineCallback> {
    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static SearchTabsLoader instance = new SearchTabsLoader();
    private String cacheKey = "com.tencent.litchi.createtheme.search_tabs_response";
    private ArrayList<CrawlPlatform> platforms = new ArrayList();

    private SearchTabsLoader() {
    }

    public static SearchTabsLoader getInstance() {
        return instance;
    }

    @Override
    public int load() {
        return sendRequest(new GetContentSourceRequest());
    }

    /**
     * Failures are ignored, so any platforms loaded earlier stay in place.
     */
    @Override
    public void onResponse(int i, int i2, JceStruct jceStruct, JceStruct jceStruct2) {
    }

    @Override
    public void onResponse(int i, JceStruct jceStruct, JceStruct jceStruct2) {
        if (jceStruct2 != null) {
            GetContentSourceResponse response = (GetContentSourceResponse) jceStruct2;
            ArrayList arrayList = response.result;
            // A null or empty result neither overwrites the in-memory list nor replaces the cached
            // response.
            if (arrayList != null && arrayList.size() != 0) {
                JceCache.save(this.cacheKey, response);
                this.platforms = arrayList;
            }
        }
    }

    public ArrayList<CrawlPlatform> getPlatforms() {
        // A new list on each call, so callers can change it without touching the stored platforms.
        ArrayList<CrawlPlatform> result = new ArrayList();
        if (this.platforms != null && this.platforms.size() > 0) {
            result.addAll(this.platforms);
        } else {
            JceStruct load = JceCache.load(this.cacheKey, GetContentSourceResponse.class);
            // The cached entry is used only if it loads, has the expected type and holds a
            // non-empty result.
            if (!(load == null || !(load instanceof GetContentSourceResponse) || ((GetContentSourceResponse) load).result == null || ((GetContentSourceResponse) load).result.size() <= 0)) {
                result.addAll(((GetContentSourceResponse) load).result);
            }
            if (result.size() == 0) {
                // The fallback platform has only its name set.
                CrawlPlatform crawlPlatform = new CrawlPlatform();
                crawlPlatform.name = "\u5168\u90e8";
                result.add(crawlPlatform);
            }
        }
        return result;
    }
}
