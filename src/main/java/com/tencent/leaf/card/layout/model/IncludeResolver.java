/*
 * Resolves an include node by copying a layout that was already parsed. resolve reads the
 * "-layout" name, then takes a copy of the model stored under that name in each data map's
 * "DyItems". With several maps the last copy wins; with no map it returns a new PlaceholderModel.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class IncludeResolver {

    private String layoutName = "";

    public BaseCardModel resolve(JsonElement cardItem, HashMap... cardData) {
        BaseCardModel ret = new PlaceholderModel();
        JsonObject cardItemObj = cardItem.getAsJsonObject();
        layoutName = cardItemObj.get("-layout").getAsString();

        int dataCount = cardData.length;
        for (int i = 0; i < dataCount; ++i) {
            HashMap map = cardData[i];
            HashMap dyItems = (HashMap) map.get("DyItems");
            ret = (BaseCardModel) ((BaseCardModel) dyItems.get(layoutName)).copy();
        }

        return ret;
    }
}
