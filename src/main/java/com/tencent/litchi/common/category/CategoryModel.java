/*
 * Fetches category tab lists from the server and serves them to callers with fallbacks.
 * requestHomeTabs and requestFoundTabs each send a GetCateRequest and keep the sequence number
 * that sendRequest returns. onResponse matches the arriving sequence against these two ids to
 * choose the cache key to save under and the list to replace. getFoundTabs returns the found list;
 * if that is empty it uses the cached response, and if that is empty too it uses the built-in
 * list. getSpecialTabs builds its two fixed tabs fresh on each call.
 */
package com.tencent.litchi.common.category;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetCateRequest;
import com.tencent.litchi.common.jce.GetCateResponse;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.common.cache.JceCache;

import java.util.ArrayList;

public class CategoryModel extends JceDataPresenter<oneCate, CommonEngineCallback>
{
    /**
     * Sequence number of the latest home-tab request. A later requestHomeTabs call overwrites it,
     * so a response to an earlier request no longer matches.
     */
    private int            homeRequestId;
    private int            foundRequestId;
    /**
     * Cache keys under which the whole GetCateResponse is saved through JceCache, one per tab
     * kind.
     */
    private String         homeCacheKey   = "home_page_tabs_response";
    private String         foundCacheKey  = "found_page_tabs_response";
    private ArrayList<oneCate>  homeTabs       = new ArrayList<>();
    private ArrayList<oneCate>  foundTabs      = new ArrayList<>();

    /**
     * Built-in category tabs used when neither a response nor a cached one is available.
     */
    private ArrayList<oneCate> buildDefaultHomeTabs()
    {
        // Each entry is an id, a display label and an icon address, kept in the order the tabs
        // appear in the list.
        ArrayList<oneCate> list = new ArrayList<>();
        list.add(new oneCate("life", "生活", "http://static.example/android_cms/entrancemanager/156c32faabfbcb4cc080ce50c2cc4b0e.png"));
        list.add(new oneCate("read", "阅读", "http://static.example/android_cms/entrancemanager/b00eadb52fc219bc4c3b7a30cc87a558.png"));
        list.add(new oneCate("hobby", "趣味", "http://static.example/android_cms/entrancemanager/f6a50c5333ab5fbf62ff628fc353da50.png"));
        list.add(new oneCate("tech", "科技", "http://static.example/android_cms/entrancemanager/8345cb74a45faf613ee17d06376503bb.png"));
        list.add(new oneCate("movie", "影视", "http://static.example/android_cms/entrancemanager/283e6aa4a551d862dd7bde2e62e11895.png"));
        list.add(new oneCate("anime", "动漫", "http://static.example/android_cms/entrancemanager/bb6aa2d710db85df0bea8181cf816a8d.png"));
        list.add(new oneCate("game", "游戏", "http://static.example/android_cms/entrancemanager/0083ddf9bff1bdffe38df6d52ff03479.png"));
        return list;
    }

    /**
     * Fixed hot spot and subscription tabs.
     */
    private ArrayList<oneCate> buildSpecialTabs()
    {
        ArrayList<oneCate> list = new ArrayList<>();
        // Labels come from string resources through the application instance, so this needs that
        // instance to exist; the icon is left empty.
        list.add(new oneCate("HotSpots", CApplication.self().getString(R.string.title_big_things), ""));
        list.add(new oneCate("MySubscription", CApplication.self().getString(R.string.title_small_thins), ""));
        return list;
    }

    @Override
    public int load()
    {
        return 0;
    }

    @Override
    public void onResponse(int requestSeq, int errorCode, JceStruct request, JceStruct response)
    {
    }

    @Override
    public void onResponse(int seq, JceStruct request, JceStruct response)
    {
        // Only a non-null response with a non-empty result changes state; an empty result keeps
        // the previous list and the previous cache entry.
        if (response != null)
        {
            GetCateResponse cateResponse = (GetCateResponse) response;
            ArrayList<oneCate> list = cateResponse.result;
            if (list != null && list.size() != 0)
            {
                // A sequence that matches neither stored id is dropped, even when it carries valid
                // data.
                if (seq == homeRequestId)
                {
                    JceCache.save(homeCacheKey, cateResponse);
                    homeTabs = list;
                }
                else if (seq == foundRequestId)
                {
                    JceCache.save(foundCacheKey, cateResponse);
                    foundTabs = list;
                }
            }
        }
    }

    /**
     * Returns the category tabs for the found page, falling back to the cache and then to the defaults.
     */
    public ArrayList<oneCate> getFoundTabs()
    {
        // A new list is returned on each call, so callers can change it without touching the
        // stored list or the cached response.
        ArrayList<oneCate> temp = new ArrayList<>();
        if (foundTabs != null && foundTabs.size() > 0)
        {
            temp.addAll(foundTabs);
        }
        else
        {
            JceStruct cached = JceCache.load(foundCacheKey,
                    GetCateResponse.class);
            // The cached struct is checked for type and for a non-empty result before use; a
            // missing or empty cache entry falls through to the defaults.
            if (cached != null && cached instanceof GetCateResponse
                    && ((GetCateResponse) cached).result != null
                    && ((GetCateResponse) cached).result.size() > 0)
            {
                temp.addAll(((GetCateResponse) cached).result);
            }
            else
            {
                temp.addAll(buildDefaultHomeTabs());
            }
        }
        return temp;
    }

    /**
     * Returns the fixed hot spot and subscription tabs.
     */
    public ArrayList<oneCate> getSpecialTabs()
    {
        // No network data is involved; the two tabs are rebuilt on every call.
        return buildSpecialTabs();
    }

    /**
     * Requests the home page categories (scene 2).
     */
    public int requestHomeTabs()
    {
        GetCateRequest request = new GetCateRequest();
        // The scene value selects which category set is requested: 2 here and 0 for the found
        // page.
        request.scene = 2;
        // The id is stored as soon as sendRequest returns, because onResponse needs it to route
        // the reply.
        homeRequestId = sendRequest(request);
        return homeRequestId;
    }

    /**
     * Requests the category tabs for the found page (scene 0).
     */
    public int requestFoundTabs()
    {
        GetCateRequest request = new GetCateRequest();
        request.scene = 0;
        foundRequestId = sendRequest(request);
        return foundRequestId;
    }
}
