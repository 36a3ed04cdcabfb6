/*
 * Sets the fragment's page info, with the profile page name and page id 10041, before calling the
 * base CommonCardFragment's onCreateView, so the info is in place when that view is built.
 */
package com.tencent.litchi.me.medetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;

public class MeDetailFragment extends CommonCardFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageInfo = new BaseFragment.PageInfo("我的主页", (byte) 0,"我的主页", (byte) 0,"10041");
        View view = super.onCreateView(inflater, container, savedInstanceState);


        return view;
    }
}
