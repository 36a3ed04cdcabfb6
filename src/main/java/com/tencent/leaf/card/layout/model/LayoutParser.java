/*
 * Parses a layout JSON object, or an array of objects, into a map from node name to model. Each
 * key of each object is a type name passed to LayoutFactory, and every model it returns is stored
 * under styleBean.getName(). A later model with the same name replaces an earlier one. The result
 * is null when layoutItem is null or is neither an array nor an object.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LayoutParser {

    public HashMap<String, BaseCardModel> parseItems(JsonElement layoutItem, HashMap... cardData) {
        HashMap<String, BaseCardModel> ret = null;
        if (null != layoutItem) {
            JsonArray layoutArray = null;
            if (layoutItem.isJsonArray()) {
                layoutArray = layoutItem.getAsJsonArray();
            } else if (layoutItem.isJsonObject()) {
                JsonObject layoutItemObj = layoutItem.getAsJsonObject();
                layoutArray = new JsonArray();
                layoutArray.add(layoutItemObj);
            } else {
                return ret;
            }

            ret = new HashMap<String, BaseCardModel>();

            for (JsonElement layoutElement : layoutArray) {
                // Each array element must be a JSON object, because getAsJsonObject throws
                // IllegalStateException for anything else.
                JsonObject layoutObj = layoutElement.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : layoutObj.entrySet()) {
                    String typeName = entry.getKey();
                    JsonElement layoutItemTmp = entry.getValue();
                    ArrayList<BaseCardModel> layouts = LayoutFactory.createLayouts(typeName, layoutItemTmp, cardData);
                    if (layouts != null) {
                        for (BaseCardModel layout : layouts) {
                            ret.put(layout.styleBean.getName(), layout);
                        }
                    }
                }
            }
        }

        return ret;
    }

}
