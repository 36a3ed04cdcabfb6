/*
 * Serializable pair of an integer type and a string value, defaulting to 0 and empty.
 */
package com.tencent.leaf.card.layout.bean;

import java.io.Serializable;

public final class DyParam implements Serializable {
    public int type = 0;
    public String value = "";

    public DyParam() {
        this.type = 0;
        this.value = "";
    }
}
