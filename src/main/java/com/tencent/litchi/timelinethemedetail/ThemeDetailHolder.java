/*
 * Holds the expandable row of the theme detail list, whose view must be an ExpandableLinearLayout,
 * and on bind passes the section cards and log info to it.
 */
package com.tencent.litchi.timelinethemedetail;

import android.view.View;

import com.tencent.leaf.card.model.GroupCard;
import com.tencent.litchi.components.base.BaseViewHolder;
import com.tencent.litchi.components.expandview.ExpandableLinearLayout;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.ArrayList;

public class ThemeDetailHolder extends BaseViewHolder<ArrayList<GroupCard>> {

    private ExpandableLinearLayout layout;

    public ThemeDetailHolder(final View view) {
        super(view);
        // The cast throws ClassCastException for any other kind of view.
        layout = (ExpandableLinearLayout)view;
    }

    @Override
    protected void bindView(View view) {

    }

    protected void bindData(ArrayList<GroupCard> cards, STLogInfo logInfo) {
        if (layout != null) {
            layout.bindItems(cards, logInfo);
        }
    }
}
