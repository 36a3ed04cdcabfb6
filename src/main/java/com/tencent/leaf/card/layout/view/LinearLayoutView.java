/*
 * Builds a DyCustomLinearLayout from a ContainerCardModel and fills it with child views.
 * createView delegates to createLinearLayout, which gets the layout from buildContainer, maps the
 * style's orientation and gravity strings onto it, and then calls loadItems on the model's
 * children. loadItems resets the child registries and sends each model through addItem to
 * addItemAt. addItemAt creates the child with ViewFactory, registers it by card name, attaches its
 * view to container, and collects children that declare touch expansion. Once all children are
 * added, loadItems hands that collection to the layout and forces a layout pass. loadItems does
 * nothing unless container is already set, and addItemAt writes to linearLayout, so both must
 * exist before children load.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ContainerCardModel;
import com.tencent.leaf.card.layout.view.customviews.DyCustomLinearLayout;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * LinearLayout view class
 */
public class LinearLayoutView extends ContainerViewBuilder<ViewGroup, ContainerCardModel> {

    /**
     * layout view object
     */
    protected DyCustomLinearLayout linearLayout;

    public LinearLayoutView(Context context) {
        super(context);
    }

    @Override
    public ViewGroup createView(ContainerViewBuilder parent, ContainerCardModel model) {
        return createLinearLayout(parent, model);
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_LINEARLAYOUT;
    }

    /**
     * Appends at the end: a position of -1 fails the pos >= 0 test in addItemAt, so
     * container.addView is called without an index.
     */
    public BaseDyView addItem(BaseCardModel model) {
        return addItemAt(model, -1);
    }

    /**
     * childViews, viewsById and viewMap must be non-null before this runs; loadItems allocates
     * fresh ones. A null result from the factory is logged and returned, and nothing is registered
     * or attached.
     */
    public BaseDyView addItemAt(BaseCardModel model, int pos) {
        //create item view by factory
        BaseDyView item = ViewFactory.createBuilder(context, this, model);
        if (item != null) {
            childViews.add(item);
            // A child with no name gets its toString() as its key, so every child has an entry in
            // viewsById. Two children with the same name share one key: the later one replaces the
            // earlier in the map, but both stay in childViews.
            if (TextUtils.isEmpty(item.cardName)) {
                Log.e("", "item name is null " + item.toString());
                item.cardName = item.toString();
            }

            viewsById.put(item.cardName, item);
            // Disabled children are recorded a second time, in viewMap, under the same key.
            if (item.enabled == false) {
                viewMap.put(item.cardName, item);
            }
            if (pos >= 0) {
                container.addView(item.view, pos);
            } else {
                container.addView(item.view);
            }

            // Touch expansion needs at least four values, in left, top, right, bottom order and in
            // dp. Any value whose pixel conversion is not positive becomes 0. For example, [-4, 8,
            // 0, 8] gives 0 for left and right. setTouchExpand is called once for each qualifying
            // child, with that child's values.
            ArrayList<Float> paddings = item.layoutParam.getTouchExpands();
            if (paddings != null && paddings.size() > 3) {
                int pl = DensityUtil.dpToPx(context, paddings.get(0)) > 0 ? DensityUtil.dpToPx(context, paddings.get(0)) : 0;
                int pt = DensityUtil.dpToPx(context, paddings.get(1)) > 0 ? DensityUtil.dpToPx(context, paddings.get(1)) : 0;
                int pr = DensityUtil.dpToPx(context, paddings.get(2)) > 0 ? DensityUtil.dpToPx(context, paddings.get(2)) : 0;
                int pb = DensityUtil.dpToPx(context, paddings.get(3)) > 0 ? DensityUtil.dpToPx(context, paddings.get(3)) : 0;
                linearLayout.setTouchExpand(pl, pt, pr, pb);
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
     * If there is no container or the list is null or empty, this returns at once and leaves the
     * existing registries alone. Otherwise it replaces them, so a repeated call drops earlier
     * registrations. Null models are skipped.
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
            if (model != null) {
                addItem(model);
            }
        }
        // Runs only when at least one child declared touch expansion. The layout gets the list of
        // those views, then onFinishInflate runs, and then layout() is called at the layout's
        // current bounds so it is re-laid out in place.
        if (views != null && views.size() > 0) {
            linearLayout.setViewList(views);
            linearLayout.onFinishInflate();
            linearLayout.layout(linearLayout.getLeft(), linearLayout.getTop(), linearLayout.getRight(), linearLayout.getBottom());
        }
    }

    /**
     * create linear layout view from model data
     *
     * @param parent linear layout parent
     * @param model  layout data bean
     * @return DyCustomLinearLayout object
     */
    public DyCustomLinearLayout createLinearLayout(ContainerViewBuilder parent, ContainerCardModel model) {
        // without model data an empty layout is returned
        if (model == null) {
            // With no model, the result is a new detached layout. The linearLayout and parent
            // fields stay unchanged and no children are loaded.
            return new DyCustomLinearLayout(context, false);
        }

        // parent is assigned before buildContainer runs, so the container is built with this
        // builder's parent already in place.
        this.parent = parent;
        linearLayout = (DyCustomLinearLayout) buildContainer(parent, model);
        if (linearLayout != null) {//set linear layout orientation see style orientation = "0" | "1"
            if (model.styleBean.getOrientation() != null) {
                // The orientation value is upper-cased before matching, so "horizontal",
                // "HORIZONTAL" and "0" all mean horizontal, and "vertical" or "1" mean vertical.
                // Any other value leaves the layout's existing orientation.
                switch (model.styleBean.getOrientation().toUpperCase()) {
                    case "0":
                    case "HORIZONTAL":
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    case "1":
                    case "VERTICAL":
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        break;
                }
            }

            if (model.styleBean.getGravity() != null && model.styleBean.getGravity().size() > 0) {
                //set linear layout content gravity
                int gravity = 0;
                for (String one : model.styleBean.getGravity()) {
                    switch (one.toUpperCase()) {
                        case "TOP":
                            gravity |= Gravity.TOP;
                            break;
                        case "BOTTOM":
                            gravity |= Gravity.BOTTOM;
                            break;
                        case "RIGHT":
                            gravity |= Gravity.RIGHT;
                            break;
                        case "CENTER_VERTICAL":
                            gravity |= Gravity.CENTER_VERTICAL;
                            break;
                        case "CENTER_HORIZONTAL":
                            gravity |= Gravity.CENTER_HORIZONTAL;
                            break;
                        case "CENTER":
                            gravity |= Gravity.CENTER;
                            break;
                        case "FILL_VERTICAL":
                            gravity |= Gravity.FILL_VERTICAL;
                            break;
                        case "FILL_HORIZONTAL":
                            gravity |= Gravity.FILL_HORIZONTAL;
                            break;
                        case "FILL":
                            gravity |= Gravity.FILL;
                            break;
                    }
                }
                linearLayout.setGravity(gravity);
            }

            // add child view to LinearLayout
            childModels = model.children;
            if (childModels != null && childModels.size() > 0) {
                loadItems(childModels);
            }
        }

        if (linearLayout != null) {
            // The hidden flag on the model turns on autoWeight in the custom layout.
            if (model.hidden)
                linearLayout.autoWeight = true;
        }
        return linearLayout;
    }
}
