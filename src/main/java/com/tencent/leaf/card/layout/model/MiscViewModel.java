/*
 * Refers to nodes that were already parsed, by name, and reports type id 20. parseJson reads
 * "-refViewName" and a comma-separated "-item" list, then looks each name up in every data map's
 * "DyItems". A name that is not found is stored as null, and a later map overwrites an earlier
 * one. It does not call super.parseJson, and both keys must be present.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class MiscViewModel extends ContainerCardModel {

    public String refViewName = "";
    public String items = "";
    public Map<String, BaseCardModel> itemMap = new HashMap<String, BaseCardModel>();


    @Override
    public void parseJson(JsonElement cardItem, HashMap... cardData) {
        JsonObject cardItemObj = cardItem.getAsJsonObject();

        refViewName = cardItemObj.get("-" + "refViewName").getAsString();
        items = cardItemObj.get("-" + "item").getAsString();

        String[] keys = items.split(",");

        for (HashMap map : cardData) {
            HashMap dyItems = (HashMap) map.get("DyItems");
            for (String key : keys) {
                itemMap.put(key, (BaseCardModel) dyItems.get(key));
            }
        }

    }

    @Override
    public int getType() {
        return 20;
    }

}
