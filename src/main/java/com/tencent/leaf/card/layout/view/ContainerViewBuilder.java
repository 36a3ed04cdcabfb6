/*
 * Builds a container view from a container card model and binds card data down through its child
 * builders. buildContainer records the parent, style and child models, then creates the ViewGroup
 * inside the parent's container, or with no parent for a root. findChildById searches the child
 * builders depth-first, and bindData pushes data to each child after its own bind. Subclasses
 * supply createView for their concrete ViewGroup type.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ContainerCardModel;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.card.model.GroupCard;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public abstract class ContainerViewBuilder<T extends ViewGroup, S extends ContainerCardModel> extends BaseDyView<
        ViewGroup, ContainerCardModel, GroupCard> {
    public ConcurrentMap<String, BaseDyView> viewsById;
    public boolean loaded = false;
    public ArrayList<BaseCardModel> childModels;
    public ArrayList<BaseDyView> childViews;
    public Map<String, BaseDyView> viewMap;
    public ViewGroup container;
    protected ArrayList<View> views = new ArrayList<>();

    public ContainerViewBuilder(Context context) {
        super(context);
    }

    public abstract T createView(ContainerViewBuilder parent, S model);

    /**
     * Checks each direct child's cardName before descending into that child, so a match at a
     * shallower level wins over a nested one inside an earlier sibling. Returns null when nothing
     * matches. childViews must be non-null before this is called.
     */
    public BaseDyView findChildById(String id) {
        for (BaseDyView c : childViews) {
            if (c.cardName.equals(id)) {
                return c;
            } else if (c instanceof ContainerViewBuilder) {
                ContainerViewBuilder childContainer = (ContainerViewBuilder) c;
                BaseDyView r = childContainer.findChildById(id);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Override
    public void bindData(CardData data, STLogInfo messageExt) {
        // The base bind runs first; children are bound only when both the view and the data exist.
        super.bindData(data, messageExt);
        if (null == view || null == data) {
            return;
        }

        if (childViews != null) {
            for (BaseDyView childView : childViews) {
                // Each child's style is reset for binding before its data is applied. An exception
                // in one child is printed and the loop goes on to the next child.
                childView.layoutParam.prepareForBind();
                if (data != null) {
                    try {
                        childView.bindData(data, messageExt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public ViewGroup buildContainer(ContainerViewBuilder parent, ContainerCardModel model) {
        this.parent = parent;
        // A model without a style returns null before anything is built, leaving container and
        // childModels unchanged.
        layoutParam = model.styleBean;
        if (layoutParam == null) {
            return null;
        }
        childModels = model.children;

        // A root builder, one with no parent, passes a null parent container to buildView.
        container = (ViewGroup) buildView(parent != null ? parent.container : null, model);
        return container;
    }
}
