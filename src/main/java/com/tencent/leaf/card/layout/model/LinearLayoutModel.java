/*
 * Linear container node, reported as type id 19; parsing and children handling come unchanged from
 * ContainerCardModel.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonElement;

import java.util.HashMap;

public class LinearLayoutModel extends ContainerCardModel {

    public LinearLayoutModel() {
        super();
    }

    @Override
    public int getType() {
        return 19;
    }

    @Override
    public void parseJson(JsonElement cardItem, HashMap... cardData) {
        super.parseJson(cardItem, cardData);
    }
}
