/*
 * Draws a horizontal strip holding a white-text copy of a Hotspot or ImageHotspot. The copy is
 * drawn over an optional background colour and any BaseDecor items, all seen through a slanted
 * clip band. Callers add items with addItem; each draw() fills the colour, draws the items, then
 * the child. Size changes are passed on to the items, and refreshAll() starts those that ask to
 * animate. setAspect() sets how much of the width is revealed, and whether the reveal grows from
 * the left or the right depends on the left padding given to the constructor.
 */
package com.tencent.litchi.components.hotspotflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HotspotDecor extends LinearLayout {

    private boolean leftAligned;
    /**
     * Revealed fraction of the width: 0 leaves an empty clip so nothing shows, 1 reveals the full
     * width.
     */
    private float aspect = 0f;
    private List<BaseDecor> items = new ArrayList<>();
    private Path clipPath;
    private int color = 0;

    public HotspotDecor(Context context, int leftPadding, int rightPadding, final View target,
                        int bgColor) {
        super(context);
        color = bgColor;
        setWillNotDraw(false);
        setPadding(leftPadding, 0, rightPadding, 0);
        // A left padding of 0 selects the left-anchored reveal; any other value reveals from the
        // right.
        leftAligned = (leftPadding == 0);
        clipPath = new Path();
        View child = null;
        // Targets that are neither ImageHotspot nor Hotspot add no child, leaving only the
        // background and decor items.
        if (target instanceof ImageHotspot) {
            ImageHotspot temp = ((ImageHotspot) target).copy();
            child = temp;
            temp.setTextColor(Color.WHITE);
            temp.revertIcon();
        }
        else if (target instanceof Hotspot) {
            Hotspot temp = ((Hotspot) target).copy();
            child = temp;
            temp.setTextColor(Color.WHITE);
        }
        if (child != null) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the copy runs performClick on the original, so the original's pulse
                    // animation and forwarded listener fire.
                    target.performClick();
                }
            });
            addView(child);
        }
        // Before Jelly Bean MR2 this view draws in a software layer, which is where draw() applies its
        // path clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Only items whose shouldAnimate() returns true are started.
     */
    public void refreshAll() {
        for (BaseDecor item : items) {
            if (item.shouldAnimate()) {
                item.start();
            }
        }
    }

    public void addItem(BaseDecor item) {
        items.add(item);
    }

    @Override
    public void draw(Canvas canvas) {
        // clip to a slanted band whose revealed width follows the aspect
        clipPath.reset();
        if (!leftAligned) {
            // Right-anchored band: for width 300 and aspect 0.25, offset is 225, so the band runs
            // from x 225 plus left padding at the top and from 225 at the bottom out past the
            // right edge. The left edge slants by the left padding.
            float offset = getWidth() * (1f - aspect);
            // The band spans y 1 to height − 1, so the top and bottom pixel rows are clipped out.
            clipPath.moveTo(getPaddingLeft() + offset, 1);
            clipPath.lineTo(getWidth() + offset, 1);
            clipPath.lineTo(getWidth() + offset, getHeight() - 1);
            clipPath.lineTo(offset, getHeight() - 1);
        }
        else {
            // Left-anchored band: for width 300 and aspect 0.5, the right edge is at 150 at the
            // top and 150 minus the right padding at the bottom.
            float offset = getWidth() * aspect;
            clipPath.moveTo(0, 1);
            clipPath.lineTo(offset, 1);
            clipPath.lineTo(offset - getPaddingRight(), getHeight() - 1);
            clipPath.lineTo(0, getHeight() - 1);
        }
        clipPath.close();
        canvas.clipPath(clipPath);
        // A colour of 0 means no background fill.
        if (color != 0) {
            canvas.drawColor(color);
        }
        for (BaseDecor item : items) {
            if (item != null) {
                item.draw(canvas);
            }
        }
        // super.draw runs last, so the child copy is painted over the background and the decor
        // items, inside the same clip.
        super.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (BaseDecor item : items) {
            item.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
        // Triggers draw() again so the clip band is rebuilt for the new aspect.
        invalidate();
    }
}
