/*
 * Template record holding an id, description, timestamp, md5 and type, plus AnimationParam
 * elements and DyGroup groups, both of which start null.
 */
package com.tencent.leaf.card.layout.bean;

import java.util.ArrayList;

public final class DyTemplate {
    public long timestamp = 0;
    public String description = "";
    public ArrayList<AnimationParam> elements = null;
    public String md5 = "";
    public int type = 0;
    public ArrayList<DyGroup> groups = null;
    public String templateId = "";

    public DyTemplate() {
        this.templateId = "";
        this.description = "";
        this.timestamp = 0;
    }
}
