/*
 * Container node model that builds its child models from the same JSON node and adds a
 * section-specific background rule on top of the base styling. parseJson lets the base class read
 * attributes first, then turns each nested object or array into children through LayoutFactory.
 * clone deep-copies that child list.
 */
package com.tencent.leaf.card.layout.model;

import android.graphics.Color;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.ResourceIds;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.model.CardData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ContainerCardModel
        extends BaseCardModel {
    /**
     * Filled by parseJson in JSON entry order; clone gives each copy its own list of copied
     * children.
     */
    public ArrayList<BaseCardModel> children = new ArrayList<>();
    public boolean hidden = false;

    @Override
    public void parseJson(JsonElement json, HashMap... cards) {
        super.parseJson(json, cards);
        JsonObject nodeDom = json.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entries = nodeDom.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            String type = entry.getKey();
            JsonElement child = entry.getValue();
            // Primitive entries, such as the "-"-prefixed attributes, are skipped, and the entry
            // key is passed to LayoutFactory as the layout type.
            if (child.isJsonObject() || child.isJsonArray()) {
                List<BaseCardModel> childModels = LayoutFactory.createLayouts(type, child, cards);
                children.addAll(childModels);
            }
        }
    }

    @Override
    public <T extends BaseDyView> void applyStyle(T view, CardData data) {
        super.applyStyle(view, data);
        HashMap<String, HashMap<String, String[]>> variables = styleBean.getVariables();
        HashMap<String, String> params = data.attributes;
        // Applies only to standalone views with a non-empty sectionId. needGradiBG "false" sets
        // the transparent colour, "true" the global drawable, and "keep" reapplies the style's
        // background colour if it is set. Any other or missing value leaves the background from
        // the base class.
        if (params != null && view.standalone) {
            String sectionId = params.get("sectionId");
            if(sectionId != null && !sectionId.isEmpty()){
                if (params.get("needGradiBG") != null && params.get("needGradiBG").equals("false")){
                    view.view.setBackgroundColor(AppContext.getContext().getResources().getColor(ResourceIds.ColorIds.transparent));
                }else if (params.get("needGradiBG") != null && params.get("needGradiBG").equals("true")){
                    view.view.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(ResourceIds.DrawableIds.global_bg_color));
                }else if (params.get("needGradiBG") != null && params.get("needGradiBG").equals("keep")) {
                    if (!styleBean.getBackgroundColor().isEmpty()) {
                        view.view.setBackgroundColor(Color.parseColor(styleBean.getBackgroundColor()));
                    }
                }
            }

        }

    }

    @Override
    protected Object clone() {
        ContainerCardModel newModel = (ContainerCardModel) super.clone();
        newModel.children = new ArrayList<>();
        for (BaseCardModel model : children) {
            newModel.children.add((BaseCardModel) model.copy());
        }
        return newModel;
    }
}
