package com.tencent.litchi.components.tabview;

import android.support.v4.app.FragmentManager;

import com.tencent.litchi.components.base.SubFragment;

/**
 * 单个 tab 的信息：id、标题资源、标题及对应的 Fragment
 */


public class TabInfo {


    private int tabId;
    private int titleResId;
    private String title;

    private SubFragment fragment;


    /**
     * Being private, this constructor leaves the full constructor as the only way to build a
     * TabInfo.
     */
    private TabInfo() {

    }

    /**
     * fragment must not be null, since it receives fragmentManager here. This object does not keep
     * the manager itself.
     */
    public TabInfo(int tabId, int titleResId, String title, SubFragment fragment, FragmentManager fragmentManager) {
        this.tabId = tabId;
        this.titleResId = titleResId;
        this.title = title;
        this.fragment = fragment;

        fragment.setFragmentManager(fragmentManager);
    }


    public int getTabId() {
        return tabId;
    }

    public int getTitleResId() {
        return titleResId;
    }
    public String getTitle() {
        return title;
    }

    public SubFragment getFragment() {
        return fragment;
    }

}
