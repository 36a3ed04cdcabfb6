/*
 * A container card model that returns type 18 and parses JSON exactly as ContainerCardModel does,
 * with no state of its own.
 */
package com.tencent.leaf.card.layout.model;

import java.util.HashMap;

public class RelativeLayoutModel extends ContainerCardModel {
    @Override
    public int getType() {
        return 18;
    }

    @Override
    public void parseJson(com.google.gson.JsonElement jsonElement, HashMap... others) {
        super.parseJson(jsonElement, others);
    }
}
