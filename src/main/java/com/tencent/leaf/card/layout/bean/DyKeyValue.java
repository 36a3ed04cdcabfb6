/*
 * Plain key and value string pair, both defaulting to empty.
 */
package com.tencent.leaf.card.layout.bean;

public final class DyKeyValue {
    public String key = "";
    public String value = "";

    public DyKeyValue() {
        this.key = "";
        this.value = "";
    }
}
