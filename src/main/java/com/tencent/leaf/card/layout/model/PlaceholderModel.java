/*
 * Red error text node, type id 28, that LayoutFactory uses for unmatched type names: after
 * TextModel parsing it shows "[e:" plus the node name, such as "[e:title]", and sets visibility to
 * 1.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonElement;

import java.util.HashMap;

public class PlaceholderModel extends TextModel {

    @Override
    public int getType() {
        return 28;
    }

    @Override
    public void parseJson(JsonElement cardItem, HashMap... cardData) {
        super.parseJson(cardItem, cardData);
        text = "[e:" + styleBean.getName() + "]";
        textColor = "#ff0000";
        styleBean.setVisibility(1);
    }
}
