package com.tencent.litchi.common.category;

import com.tencent.litchi.common.jce.oneCate;

import java.util.ArrayList;

/**
 * Eagerly created process-wide singleton. Each page has its own model, so each model tracks only
 * the request it sent.
 */
public class CategoryManager
{
    private static CategoryManager instance        = new CategoryManager();
    private CategoryModel          specialTabModel = new CategoryModel();
    private CategoryModel          foundTabModel   = new CategoryModel();

    private CategoryManager()
    {
    }

    public static final CategoryManager getInstance()
    {
        return instance;
    }

    /**
     * Results arrive through each model's onResponse. Until then, getFoundTabs falls back to the
     * cache or the built-in list.
     */
    public void requestTabs()
    {
        specialTabModel.requestHomeTabs();
        foundTabModel.requestFoundTabs();
    }

    /**
     * Category tabs for the found page.
     * Prefers the latest response, then the cache, then the built-in defaults.
     */
    public ArrayList<oneCate> getFoundTabs()
    {
        return foundTabModel.getFoundTabs();
    }

    /**
     * Fixed hot spot and subscription tabs.
     */
    public ArrayList<oneCate> getSpecialTabs()
    {
        return specialTabModel.getSpecialTabs();
    }
}
