/*
 * Card list fragment for the various-comments screen; it sets its page info each time its view is
 * created, just before the base class builds that view.
 */
package com.tencent.litchi.commentdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;

public class VariousCommentsFragment extends CommonCardFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same label string is passed as both titles, with byte 0 for each and 10061 as the
        // page id, which matches getPageId in VariousCommentsActivity.
        pageInfo = new BaseFragment.PageInfo("\u5404\u65b9\u89c2\u70b9", (byte) 0, "\u5404\u65b9\u89c2\u70b9", (byte) 0, "10061");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
