/*
 * A LinearLayoutView that changes nothing except the view type it reports, TYPE_SECTION_VIEW.
 */
package com.tencent.leaf.card.layout.view.customviews;

import android.content.Context;

import com.tencent.leaf.card.layout.view.DyAbstractView;
import com.tencent.leaf.card.layout.view.LinearLayoutView;

public class SectionView extends LinearLayoutView {

    public SectionView(Context context) {
        super(context);
    }

    /**
     * Code that branches on getViewType sees this view as a section instead of a plain linear
     * layout.
     */
    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_SECTION_VIEW;
    }
}
