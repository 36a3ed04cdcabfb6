/*
 * Holds one action: its name, url, numeric type and a DyParam list that starts null.
 */
package com.tencent.leaf.card.layout.bean;

import java.util.ArrayList;

public final class DyAction {
    public String name = "";
    public String url = "";
    public int type = 0;
    public ArrayList<DyParam> params = null;

    public DyAction() {
        this.url = "";
        this.name = "";
        this.type = 0;
    }
}
