package com.tencent.leaf.card.layout.view.customviews.touch;

import android.graphics.Rect;

/**
 * A touch area kept for drawing in test mode: its rectangle, fill colour and the owning view's
 * name.
 */
public class TouchAreaRecord {
    public Rect rect;
    public int color;
    public String name;

    public TouchAreaRecord(Rect rect, int color, String name) {
        this.rect = rect;
        this.color = color;
        this.name = name;
    }
}
