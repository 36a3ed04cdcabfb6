/*
 * Card list fragment for the subject detail page; it sets the page info, including page id
 * "100320", before the base class creates the view.
 */
package com.tencent.litchi.found.subject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;

public class SpecialSubjectFragment extends CommonCardFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        pageInfo = new BaseFragment.PageInfo("专题", (byte) 0, "专题详情页", (byte) 0, "100320");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
