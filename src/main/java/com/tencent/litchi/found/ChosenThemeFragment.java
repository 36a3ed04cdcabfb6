/*
 * A featured-tab card list that uses ChosenThemeAdapter, so its banner keeps its page, and that
 * hides the load-more footer the base class adds.
 */
package com.tencent.litchi.found;

import android.view.View;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;

import java.util.List;

public class ChosenThemeFragment extends CommonCardFragment {

    public static CommonCardFragment newInstance(BaseFragment.PageInfo pageInfo) {
        ChosenThemeFragment fragment = new ChosenThemeFragment();
        // pageInfo is assigned directly on the new fragment, not passed through an arguments
        // bundle.
        fragment.pageInfo = pageInfo;
        return fragment;
    }

    @Override
    protected DivRecyclerAdapter createLeafAdapter() {
        return new ChosenThemeAdapter(getContext(), getActivity());
    }

    @Override
    protected void addFooter() {
        super.addFooter();
        // The superclass may leave footerView null, so it is checked before being hidden.
        if (footerView != null) {
            //去掉加载更多
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshList(int page, boolean hasMore, List data, int errCode,
            boolean isCached) {
        super.refreshList(page, hasMore, data, errCode, isCached);
    }
}
