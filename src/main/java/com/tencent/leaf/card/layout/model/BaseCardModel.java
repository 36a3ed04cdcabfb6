/*
 * Card layout model that reads style attributes and shape references from a JSON node, then
 * applies them to a view. Application covers a background shape or colour chosen by a status
 * index, plus click or switch listeners that pass actions to the root container's action handler.
 * parseJson fills styleBean and resolves drawable names against each card's "DyShapes" map.
 * applyStyle must run after that, since it reads the shapes, name and variables from styleBean.
 * bindListener, called from applyStyle, looks up the action text in the card's attributes and
 * rebinds the view, or an affinity view, when the handler reports success.
 */
package com.tencent.leaf.card.layout.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.card.layout.bean.DyLayoutNode;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.runtime.DefaultLeafActionHandler;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseCardModel
        implements Cloneable {
    /**
     * Holds the parsed attributes, shapes and variables; clone replaces it so a copy does not
     * write into the same attributes map.
     */
    public DyLayoutNode styleBean = new DyLayoutNode();
    public STLogInfo logInfo = new STLogInfo();
    public CardData cardContext;

    public Object payload;
    /**
     * Set on a click and cleared 500 ms later on the main handler; it belongs to the model, so
     * every view whose click listener was bound by this model shares one lock.
     */
    private boolean clickLocked;

    public abstract int getType();

    /**
     * Only keys listed in DyLayoutNode's layout and timeline key sets are read, each key k from a
     * JSON member named "-k", and every value is stored as a string.
     */
    public void parseJson(JsonElement json, HashMap... cards) {
        JsonObject nodeEle = json.getAsJsonObject();
        if (nodeEle != null) {
            JsonElement value;
            for (String key : DyLayoutNode.layoutKeys) {
                value = nodeEle.get("-" + key);
                if (value != null) {
                    styleBean.attributes.put(key, value.getAsString());
                }
            }
            for (String key : DyLayoutNode.timelineKeys) {
                value = nodeEle.get("-" + key);
                if (value != null) {
                    styleBean.attributes.put(key, value.getAsString());
                }
            }
            // A drawable such as "a/b" is looked up name by name in each card's "DyShapes" map,
            // giving one shape per status; each card in the loop replaces the array, so the last
            // card's lookup is kept, and a name missing from the map leaves a null slot.
            if (styleBean.getDrawable() != null && !styleBean.getDrawable().isEmpty()) {
                for (HashMap card : cards) {
                    HashMap<String, ShapeModel> shapes = (HashMap<String, ShapeModel>) card.get("DyShapes");
                    ShapeModel[] shapeArray = null;
                    if (styleBean.getDrawable().contains("/")) {
                        String drawableNames[] = styleBean.getDrawable().split("/");
                        // The string "/" alone splits into no names, so the whole string is then
                        // looked up as one name.
                        if (drawableNames.length > 0) {
                            shapeArray = new ShapeModel[drawableNames.length];
                            for (int i = 0; i < drawableNames.length; i++) {
                                shapeArray[i] = shapes.get(drawableNames[i]);
                            }
                        } else {
                            shapeArray = new ShapeModel[1];
                            shapeArray[0] = shapes.get(styleBean.getDrawable());
                        }
                    } else {
                        shapeArray = new ShapeModel[1];
                        shapeArray[0] = shapes.get(styleBean.getDrawable());
                    }
                    styleBean.setDyShapes(shapeArray);
                }
            }
        }
    }

    /**
     * Stores the card data as cardContext and copies the view's log info. Only if the card has
     * attributes does it go on to apply the timeline depth, the listeners and the status-driven
     * background.
     */
    public <T extends BaseDyView> void applyStyle(T view, final CardData data) {
        cardContext = data;
        HashMap<String, HashMap<String, String[]>> variables = styleBean.getVariables();
        final HashMap<String, String> params = data.attributes;
        if (view.logInfo != null) {
            logInfo = (STLogInfo) view.logInfo.clone();
        }
        if (params == null) {
            return;
        }
        String timeline = params.get("is_timeline");
        if (timeline != null && !timeline.isEmpty()) {
            styleBean.setDepth(Integer.valueOf(timeline));
        }
        final String typeName = styleBean.getName();
        // Listeners are bound only when variables hold an entry for this node's name and the view
        // is clickable; if both calls resolve an action, the second replaces the listener set by
        // the first.
        if (variables.get(typeName) != null && (view.layoutParam.isClickable())) {
            bindListener(variables, "actionType", view, data);
            bindListener(variables, "action", view, data);
        }

        final int index;

        if (variables.get(typeName) != null) {
            String statusVar[] = variables.get(typeName).get("status");
            if (statusVar != null) {
                // A status variable "@st" reads attribute "st" directly; any other value v reads
                // name + "_" + v, e.g. name "btn" with v "state" reads "btn_state".
                String statusKey = "";
                if (statusVar[0].startsWith("@")) {
                    statusKey = statusVar[0].substring(statusVar[0].indexOf("@") + 1);
                } else {
                    statusKey = typeName + "_" + statusVar[0];
                }
                // isDigitsOnly also accepts an empty string and digit strings too long for int;
                // parseIndex turns those into -1, as does a missing or non-digit value.
                if (params.containsKey(statusKey) && TextUtils.isDigitsOnly(params.get(statusKey))) {
                    index = parseIndex(params.get(statusKey));
                } else {
                    index = -1;
                }
            } else {
                index = -1;
            }

            ShapeModel[] shape = styleBean.getDyShapes();
            if (shape != null && shape[0] != null) {
                int mShapeIndex = -1;
                // An index that is out of range or points to a null shape falls back to shape 0;
                // e.g. status "2" with three shapes uses shape[2], while status "5" uses shape[0].
                if (index < 0 || index >= shape.length || shape[index] == null) {
                    mShapeIndex = 0;
                } else {
                    mShapeIndex = index;
                }
                // setBackground exists from API 16 (JELLY_BEAN) up; older versions take
                // setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.view.setBackground(createBackground(shape[mShapeIndex], view.context));
                } else {
                    view.view.setBackgroundDrawable(createBackground(shape[mShapeIndex], view.context));
                }
            } else if (styleBean.getBackgroundColor().contains("/")) {
                String mBGColors[] = styleBean.getBackgroundColor().split("/");
                int mBGIndex = -1;
                if (index < 0 || index >= mBGColors.length) {
                    mBGIndex = 0;
                } else {
                    mBGIndex = index;
                }
                view.view.setBackgroundColor(Color.parseColor(mBGColors[mBGIndex]));
            }
        }
    }

    /**
     * Returns -1 instead of throwing, which applyStyle treats as "use the first entry".
     */
    private static int parseIndex(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Builds a filled, optionally stroked drawable; radii and padding go through
     * DensityUtil.dpToPx. A positive uniform corner radius takes precedence over the per-corner
     * radii.
     */
    public GradientDrawable createBackground(ShapeModel model, Context context) {
        // Two values per corner, x then y, in the order GradientDrawable expects: top-left,
        // top-right, bottom-right, bottom-left.
        float cornerRadii[] = new float[]{
                DensityUtil.dpToPx(context, model.getTopLeftRadius()), DensityUtil.dpToPx(context, model.getTopLeftRadius()),
                DensityUtil.dpToPx(context, model.getTopRightRadius()), DensityUtil.dpToPx(context, model.getTopRightRadius()),
                DensityUtil.dpToPx(context, model.getBottomRightRadius()), DensityUtil.dpToPx(context, model.getBottomRightRadius()),
                DensityUtil.dpToPx(context, model.getBottomLeftRadius()), DensityUtil.dpToPx(context, model.getBottomLeftRadius())
        };
        GradientDrawable shape = new GradientDrawable();
        if (model.getCornersRadius() > 0) {
            shape.setCornerRadius(DensityUtil.dpToPx(context, model.getCornersRadius()));
        } else {
            shape.setCornerRadii(cornerRadii);
        }
        // An empty solid colour leaves the fill unset; a non-empty one goes through
        // Color.parseColor, which throws on a value it cannot parse.
        if (model.getSolidColor().length() > 0) {
            shape.setColor(Color.parseColor(model.getSolidColor()));
        }
        // Stroke width is only truncated to int, not converted from dp like the radii and padding.
        if (model.getStrokeWidth() > 0) {
            shape.setStroke((int) model.getStrokeWidth(), Color.parseColor(model.getStrokeColor()));
        }
        // Padding needs at least four entries, read as left, top, right, bottom in Rect.set order;
        // any further entries are ignored.
        if(model.getPadding() != null && model.getPadding().size() > 3){
            ArrayList<Float> padd = model.getPadding();
            Rect mPadding = new Rect();
            mPadding.set(DensityUtil.dpToPx(context, padd.get(0)),DensityUtil.dpToPx(context, padd.get(1)),DensityUtil.dpToPx(context, padd.get(2)),DensityUtil.dpToPx(context, padd.get(3)));
            // padding is written into the drawable's private field via reflection
            Class<?> gb = shape.getClass();
            try {
                Field f = gb.getDeclaredField("mPadding");
                f.setAccessible(true);
                f.set(shape,mPadding);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return shape;
    }

    @Override
    protected Object clone() {
        // Starts from the shallow copy made by Object.clone, then rebuilds styleBean. attributes,
        // touchExpands and variables get new top-level maps, but their values, including the inner
        // per-name maps of variables, and the shape array stay shared. logInfo is cloned and
        // cardContext is shared. Returns null if cloning fails.
        BaseCardModel newModel = null;
        try {
            newModel = (BaseCardModel) super.clone();
            DyLayoutNode lastBean = newModel.styleBean;
            newModel.styleBean = new DyLayoutNode();
            newModel.styleBean.attributes.putAll(lastBean.attributes);
            newModel.styleBean.touchExpands = new HashMap();
            newModel.styleBean.touchExpands.putAll(styleBean.touchExpands);
            newModel.styleBean.variables = new HashMap<>();
            newModel.styleBean.variables.putAll(styleBean.variables);
            newModel.logInfo = (STLogInfo) logInfo.clone();
            newModel.cardContext = cardContext;
            newModel.styleBean.setDyShapes(styleBean.getDyShapes());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newModel;
    }

    /**
     * Public way to reach the protected clone; subclass overrides, such as the child copying in
     * ContainerCardModel, apply through it.
     */
    public Object copy() {
        return this.clone();
    }

    /**
     * Resolves the action for one variable name with the same "@" rule as the status key. When the
     * attribute is absent, the array's second element is used as a literal default. Nothing is
     * bound when the result is empty or the root container has no action consumer.
     */
    private <T extends BaseDyView> void bindListener(HashMap<String, HashMap<String, String[]>> variables, String name, final T view, final CardData data) {
        final String mName = styleBean.getName();
        final HashMap<String, String> params = data.attributes;
        String action = null;
        String[] mActionArray = variables.get(mName).get(name);
        if (mActionArray != null) {
            if (mActionArray[0].startsWith("@")) {
                action = params.get(mActionArray[0].substring(mActionArray[0].indexOf("@") + 1));
            } else {
                action = params.get(mName + "_" + mActionArray[0]);
            }
            if (action == null && mActionArray.length > 1) {
                action = mActionArray[1];
            }
        }
        if (action != null && !action.isEmpty()) {
            final DefaultLeafActionHandler actionHandler = view.getRootContainer().getActionConsumer();

            if (actionHandler == null)
                return;
            // A Switch reacts to checked changes rather than clicks and rebinds its own view
            // whenever the handler returns true.
            if (view.view instanceof Switch) {
                final String finalAction = action;
                ((Switch) view.view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (actionHandler.handle(finalAction, BaseCardModel.this, data))
                            view.bindData(data, view.logInfo);
                    }
                });

            } else {
                final String clickAction = action;
                view.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ignore repeated clicks within 500 ms
                        if (!clickLocked) {
                            clickLocked = true;
                            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clickLocked = false;
                                }
                            }, 500);
                            // Screen position of the clicked view, taken before the action runs.
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            
                            // When getType returns 24, the model is cast to DialogButtonModel and
                            // given the click point and the view's index before the handler sees
                            // it.
                            if(getType()==24){
                            	((DialogButtonModel)BaseCardModel.this).setClickPointX(location[0]);
                            	((DialogButtonModel)BaseCardModel.this).setClickPointY(location[1]);
                            	((DialogButtonModel)BaseCardModel.this).index = view.viewIndex;
                            }
                            
                            // On success, a non-empty affinity name sends the refresh elsewhere:
                            // the named view in the same root container takes this view's action
                            // items and rebinds with its own context, and nothing is rebound if no
                            // such view exists. Otherwise this view rebinds with the original
                            // data.
                            if (actionHandler.handle(clickAction, BaseCardModel.this, data)) {
                                if (!styleBean.getAffinityName().isEmpty()) {
                                    BaseDyView affinityView = view.getRootContainer().findChildById(styleBean.getAffinityName());
                                    if (affinityView != null) {
                                        affinityView.actionContext.items = view.actionContext.items;
                                        affinityView.bindData(affinityView.actionContext, affinityView.logInfo);
                                    }
                                } else {
                                    view.bindData(data, view.logInfo);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
