/*
 * Builds a horizontal scroll card by delegating view creation to the base buildView. The result is
 * recorded both in scrollView and in the inherited view field.
 */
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
     * Sets both the local model and the inherited cardModel. Returns null when either the model or
     * its style is missing, or the base build fails.
     */
    public DyHorizontalScrollView createView(ContainerViewBuilder parent, HorizontalScrollModel cardModel) {
        this.model = cardModel;
        // cardModel is set before layoutParam is read from it, so the style always comes from the
        // model passed in.
        this.cardModel = cardModel;
        if (this.cardModel != null) {
            layoutParam = this.cardModel.styleBean;
        }

        this.parent = parent;

        if (model == null || layoutParam == null) {
            return null;
        }

        // parent must be non-null here; unlike ImageCardView there is no null-parent shortcut.
        scrollView = (DyHorizontalScrollView) super.buildView(parent.container, cardModel);
        if (scrollView == null) {
            return null;
        }

        this.view = scrollView;

        return scrollView;
    }

}
