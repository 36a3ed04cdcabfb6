package com.tencent.leaf.card.layout.bean;

import java.util.ArrayList;

/**
 * One property animation of a layout node. valueType is "floatType" or "intType"; start and end
 * values are dp numbers as text, and an empty start animates from the current value. listeners
 * start null.
 */
public final class AnimationParam {
    public String name = "";
    public String propertyName = "";
    public String valueType = "";
    public String startValue = "";
    public String endValue = "";
    public String repeatMode = "";
    public String interpolatorName = "";
    public long duration = 0;
    public int repeatCount = 0;
    public long startDelay = 0;
    public ArrayList<DyGroup> listeners = null;

    public AnimationParam() {
        this.name = "";
        this.propertyName = "";
    }
}
