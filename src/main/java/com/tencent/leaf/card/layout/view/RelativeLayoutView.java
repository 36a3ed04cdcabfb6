/*
 * Builds a DyCustomRelativeLayout from a ContainerCardModel. createRelativeLayout gets the
 * container from buildContainer and then loads the children in model order. For each child,
 * addItemAt creates the view through ViewFactory and calls applyRules before registering the child
 * by card name. applyRules turns the card names in the child's DyLayoutNode into RelativeLayout
 * rules, using the view ids of siblings already in viewsById. A child can therefore anchor only to
 * siblings listed before it; a name that is later or unknown adds no rule. The child registries
 * and the touch-expansion handling follow the same pattern as the linear builder.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.leaf.card.layout.bean.DyLayoutNode;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ContainerCardModel;
import com.tencent.leaf.card.layout.view.customviews.DyCustomRelativeLayout;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RelativeLayout view class
 */
public class RelativeLayoutView extends ContainerViewBuilder<ViewGroup, ContainerCardModel> {

    /**
     * layout view object
     */
    protected DyCustomRelativeLayout relativeLayout;

    public RelativeLayoutView(Context context) {
        super(context);
    }

    @Override
    public ViewGroup createView(ContainerViewBuilder parent, ContainerCardModel model) {
        return createRelativeLayout(parent, model);
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_RELATIVELAYOUT;
    }

    public BaseDyView addItem(BaseCardModel model) {
        return addItemAt(model, -1);
    }

    /**
     * A pos of -1 or any negative value appends; a non-negative pos inserts at that index. The
     * three registries must be allocated before this runs, as loadItems does.
     */
    public BaseDyView addItemAt(BaseCardModel model, int pos) {
        //create item view by factory

        BaseDyView item = ViewFactory.createBuilder(context, this, model);
        if (item != null) {
            // Rules are applied before the child is registered, so a child cannot anchor to
            // itself, and only earlier siblings can be found.
            applyRules(item);
            childViews.add(item);
            if (TextUtils.isEmpty(item.cardName)) {
                Log.e("DyView", "item name is null " + item.toString());
                item.cardName = item.toString();
            }

            // A duplicate name replaces the earlier entry, so later siblings that anchor to that
            // name resolve to the most recently added view.
            viewsById.put(item.cardName, item);
            if (item.enabled == false) {
                viewMap.put(item.cardName, item);
            }

            if (pos >= 0) {
                container.addView(item.view, pos);
            } else {
                container.addView(item.view);
            }

            // Same as in the linear builder: at least four dp values, with any non-positive pixel
            // result clamped to 0. The view is collected for the final pass in loadItems.
            ArrayList<Float> paddings = item.layoutParam.getTouchExpands();
            if (paddings != null && paddings.size() > 3) {
                int pl = DensityUtil.dpToPx(context, paddings.get(0)) > 0 ? DensityUtil.dpToPx(context, paddings.get(0)) : 0;
                int pt = DensityUtil.dpToPx(context, paddings.get(1)) > 0 ? DensityUtil.dpToPx(context, paddings.get(1)) : 0;
                int pr = DensityUtil.dpToPx(context, paddings.get(2)) > 0 ? DensityUtil.dpToPx(context, paddings.get(2)) : 0;
                int pb = DensityUtil.dpToPx(context, paddings.get(3)) > 0 ? DensityUtil.dpToPx(context, paddings.get(3)) : 0;
                relativeLayout.setTouchExpand(pl, pt, pr, pb);
                if (Global.debug) {
                    Logger.debug("DyLayout", "L:" + pl + ", T:" + pt + ", R:" + pr + ", B:" + pb);
                }
                views.add(item.view);
            }
        } else {
            Log.e("DyView", "view model is null");
        }
        return item;
    }

    /**
     * create relative rules configuration
     *
     * @param item RelativeLayout child object
     */
    public void applyRules(BaseDyView item) {
        // The child's layout params must already be RelativeLayout.LayoutParams, because they are
        // cast directly. Each sibling rule looks up the named card in viewsById and uses that
        // view's id as the anchor.
        if (item == null || item.view == null) {
            return;
        }

        DyLayoutNode node = item.layoutParam;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.view.getLayoutParams();

        //make layout rules for item view
        if (!TextUtils.isEmpty(node.getAlignTop())) {
            // For example, a node whose getBelow() returns "title", after a sibling named "title"
            // was added, gets a BELOW rule pointing at that sibling's view id. If "title" is not
            // registered yet, that rule is skipped.
            BaseDyView view = viewsById.get(node.getAlignTop());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.ALIGN_TOP, view.view.getId());
            }
        }

        if (!TextUtils.isEmpty(node.getAlignLeft())) {
            BaseDyView view = viewsById.get(node.getAlignLeft());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.ALIGN_LEFT, view.view.getId());
            }
        }

        if (!TextUtils.isEmpty(node.getAlignBottom())) {
            BaseDyView view = viewsById.get(node.getAlignBottom());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, view.view.getId());
            }
        }

        if (!TextUtils.isEmpty(node.getAlignRight())) {
            BaseDyView view = viewsById.get(node.getAlignRight());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.ALIGN_RIGHT, view.view.getId());
            }
        }

        if (!TextUtils.isEmpty(node.getToRightOf())) {
            BaseDyView view = viewsById.get(node.getToRightOf());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.RIGHT_OF, view.view.getId());
            }
        }

        if (!TextUtils.isEmpty(node.getToLeftOf())) {
            BaseDyView view = viewsById.get(node.getToLeftOf());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.LEFT_OF, view.view.getId());
            }
        }

        if (!TextUtils.isEmpty(node.getAbove())) {
            BaseDyView view = viewsById.get(node.getAbove());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.ABOVE, view.view.getId());
            }
        }

        if (!TextUtils.isEmpty(node.getBelow())) {
            BaseDyView view = viewsById.get(node.getBelow());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.BELOW, view.view.getId());
            }
        }

        if (!TextUtils.isEmpty(node.getToStartOf())) {
            BaseDyView view = viewsById.get(node.getToStartOf());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.START_OF, view.view.getId());
            }
        }

        if (!TextUtils.isEmpty(node.getToEndOf())) {
            BaseDyView view = viewsById.get(node.getToEndOf());
            if (view != null && view.view != null) {
                params.addRule(RelativeLayout.END_OF, view.view.getId());
            }
        }

        // The parent-relative flags are plain booleans, so they need no sibling lookup and can
        // apply to any child.
        if (node.isCenterHorizontal() && params != null) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if (node.isCenterVertical() && params != null) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        if (node.isCenterInParent() && params != null) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        if (node.isAlignParentBottom() && params != null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (node.isAlignParentLeft() && params != null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (node.isAlignParentRight() && params != null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (node.isAlignParentTop() && params != null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if (params != null) {
            // alignWithParent makes RelativeLayout use the parent as the anchor when a referenced
            // anchor is missing or GONE.
            params.alignWithParent = node.isAlignWithParentIfMissing();
        }
        // The changed params are handed back to the item so its view takes on the new rules.
        item.updateLayoutParams(params);
    }

    /**
     * Same reset and load sequence as the linear builder, but null entries are not filtered out
     * here; they are passed to addItem as they are.
     */
    public void loadItems(ArrayList<BaseCardModel> children) {
        if (container == null || children == null || children.size() == 0) {
            return;
        }
        childViews = new ArrayList<>();
        viewsById = new ConcurrentHashMap<String, BaseDyView>();
        viewMap = new HashMap<String, BaseDyView>();
        //loop create sub-node view
        for (BaseCardModel model : children) {
            addItem(model);
        }

        if (views != null && views.size() > 0) {
            relativeLayout.setViewList(views);
            relativeLayout.onFinishInflate();
            relativeLayout.layout(relativeLayout.getLeft(), relativeLayout.getTop(), relativeLayout.getRight(), relativeLayout.getBottom());
        }
    }

    /**
     * create RelativeLayout view from model data
     *
     * @param parent RelativeLayout parent
     * @param model  layout data bean
     * @return DyCustomRelativeLayout object
     */
    public DyCustomRelativeLayout createRelativeLayout(ContainerViewBuilder parent, ContainerCardModel model) {
        // model must be non-null, because its children field is read right after the container is
        // built.
        this.parent = parent;
        relativeLayout = (DyCustomRelativeLayout) buildContainer(parent, model);
        //parse sub-item tags and rules
        childModels = model.children;
        if (childModels != null && childModels.size() > 0) {
            loadItems(childModels);
        }
        return relativeLayout;
    }
}
