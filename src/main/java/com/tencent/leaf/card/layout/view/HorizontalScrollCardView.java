package com.tencent.leaf.card.layout.view;

import android.content.Context;

import com.tencent.leaf.card.layout.model.HorizontalScrollModel;
import com.tencent.leaf.card.layout.view.customviews.scrollview.DyHorizontalScrollView;

public class HorizontalScrollCardView extends BaseDyView<DyHorizontalScrollView, HorizontalScrollModel, com.tencent.leaf.card.model.CardData> {

    public HorizontalScrollCardView(Context context) {
        super(context);
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_HORIZONTAL_SCROLL;
    }

    public HorizontalScrollModel model;
    public DyHorizontalScrollView scrollView;

    /**
     * Sets both the local model and the inherited cardData. Returns null when either the model or
     * its style is missing, or the base build fails.
     */
    public DyHorizontalScrollView createView(ContainerViewBuilder parent, HorizontalScrollModel cardData) {
        this.model = cardData;
        this.cardData = cardData;
        if (this.cardData != null) {
            layoutParam = this.cardData.styleBean;
        }

        this.parent = parent;

        if (model == null || layoutParam == null) {
            return null;
        }

        scrollView = (DyHorizontalScrollView) super.buildView(parent.container, cardData);
        if (scrollView == null) {
            return null;
        }

        // Also stored as the base view so inherited code can reach it.
        this.view = scrollView;

        return scrollView;
    }

}
