/*
 * Groups DyAction entries and extra objects under a groupId with an order; both lists start null.
 */
package com.tencent.leaf.card.layout.bean;

import java.util.ArrayList;

public final class DyGroup {
    public int order = 0;
    public ArrayList<DyAction> actions = null;
    public ArrayList<Object> extras = null;
    public String groupId = "";

    public DyGroup() {
        this.groupId = "";
        this.order = 0;
    }
}
