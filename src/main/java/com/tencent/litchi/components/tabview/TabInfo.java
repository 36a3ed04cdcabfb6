/*
 * Holds one tab's selected and normal icon resources, its title and its SubFragment. The
 * constructor also gives that fragment its FragmentManager.
 */
package com.tencent.litchi.components.tabview;

import android.support.v4.app.FragmentManager;

import com.tencent.litchi.components.base.SubFragment;

/**
 * 单个 tab 的信息：选中图标、未选中图标、标题及对应的 Fragment
 */


public class TabInfo {


    private int selectedIconRes;
    private int normalIconRes;
    private String title;

    private SubFragment fragment;


    /**
     * Blocks construction without the full set of values.
     */
    private TabInfo() {

    }

    public TabInfo(int selectedIconRes, int normalIconRes, String title, SubFragment fragment, FragmentManager fragmentManager) {
        this.selectedIconRes = selectedIconRes;
        this.normalIconRes = normalIconRes;
        this.title = title;
        this.fragment = fragment;

        // The fragment must not be null, or this call throws. The manager is handed over here, at
        // creation, so the fragment has it before any tab shows it.
        fragment.setFragmentManager(fragmentManager);
    }


    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public int getNormalIconRes() {
        return normalIconRes;
    }
    public String getTitle() {
        return title;
    }

    public SubFragment getFragment() {
        return fragment;
    }

}
