/*
 * Lays out one row of a hotspot group, holding one or two HotspotItems as absolutely positioned
 * children. layoutHotspots works out the widths and adds the item views to the HotspotGroup with
 * FrameLayout margins. It also records the top and the divider rectangle that drawDivider reads,
 * so drawDivider draws nothing until layoutHotspots has run. A single item fills the row; two
 * items share it side by side with a slanted divider between them, unless the second cannot fit.
 */
package com.tencent.litchi.components.hotspotflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HotspotLayout {

    private final Paint dividerPaint = new Paint();
    private HotspotItem first, second;
    private final int minSpan;
    /**
     * Set only when two items are laid out side by side. Otherwise it stays null and drawDivider
     * draws nothing.
     */
    private Rect dividerRect;
    private int top;
    private int cachedHeight;
    private int spacing = 0;
    private float scale = 1f;

    public HotspotLayout(Context context, HotspotItem first) {
        this(context, first, null);
    }

    public HotspotLayout(Context context, HotspotItem first, HotspotItem second) {
        dividerPaint.setColor(Color.BLACK);
        this.first = first;
        this.second = second;
        this.minSpan = DensityUtil.dpToPx(context, 100f);
    }

    public void setScale(float scale){
        this.scale = scale;
    }

    /**
     * Draws from the rect's top-right corner toward its bottom-left corner, shortened by scale.
     * With left 100, right 130, top 0, bottom 60 and scale 0.5, the line runs from (130,0) to
     * (115,30).
     */
    protected void drawDivider(Canvas canvas) {
        if (dividerRect != null) {
            int startX = dividerRect.right;
            int startY = top;
            int endX = startX + (int) ((dividerRect.left - dividerRect.right) * scale);
            int endY = startY + (int) ((dividerRect.bottom - top) * scale);
            canvas.drawLine(startX, startY, endX,endY, HotspotGroup.getDividerPaint(AppContext.getContext()));
        }
    }


    /**
     * first must be non-null, and the items must not already have a parent, since each one is
     * added to hotspotGroup here.
     */
    public void layoutHotspots(HotspotGroup hotspotGroup, int left, int top, int right) {
        this.top = top;
        int span = right - left;

        int height = calculateHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(span, height);
        params.topMargin = top;

        if (second == null) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            hotspotGroup.addView((View) first, params);
        } else {
            final HotspotItem leftItem, rightItem;
            // leftItem is the higher-priority item, with second winning ties. Both centered
            // branches still place first on the left and second on the right.
            if (first.getPriority() > second.getPriority()) {
                leftItem = first;
                rightItem = second;
            } else {
                leftItem = second;
                rightItem = first;
            }


            boolean centerAligned = true;
            // Horizontal run of the slanted divider across the row height.
            int dividerWidth = (int)(calculateHeight()/ HotspotGroup.ANGLE_TAN);

            // With span 1000, a leftItem width of 600 and a 40 px divider, 360 px remain. A
            // rightItem whose content is 500 px needs 375, so only leftItem is added, filling the
            // whole span.
            if (span - leftItem.getMeasuredHotspotWidth() - dividerWidth < (int) (rightItem.getMeasuredContentWidth() * 3.f/4.f)) {
                centerAligned = false;
            }

            if (!centerAligned){
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(span,height);
                params2.topMargin = top;
                params2.leftMargin = left;
                hotspotGroup.addView((View) leftItem, params2);
            } else if (leftItem == first) {
                int span2;
                int span1;
                int span1Limit = leftItem.getMeasuredHotspotWidth();
                int span2Limit = rightItem.getMeasuredHotspotWidth();

                // When both items fit, the room is shared in proportion to their measured widths.
                // Limits 300 and 200, a divider of 40 and a span of 1000 give span1 576 and span2
                // 384, filling exactly 1000.
                if (span1Limit + span2Limit + dividerWidth < span) {
                    span1 = (int) (span1Limit / ((float) span1Limit + span2Limit) * (span - dividerWidth));
                    span2 = (int) (span1 * (span2Limit / (float) span1Limit));
                } else {
                    // Otherwise first keeps its measured width and second takes whatever is left.
                    span1 = span1Limit;
                    span2 = span - span1 - dividerWidth;
                }
                params = new FrameLayout.LayoutParams(span1, height);
                params.topMargin = top;
                params.leftMargin = left;

                hotspotGroup.addView((View) first, params);
                dividerRect = new Rect(left + span1, top, left + span1 + dividerWidth, top + calculateHeight());

                params = new FrameLayout.LayoutParams(span2, height);
                params.topMargin = (top );
                params.leftMargin = left + span1 + dividerWidth;
                hotspotGroup.addView((View) second, params);
            } else {
                int span2;
                int span1;
                // Here first is rightItem, so span1Limit is still first's width. When space runs
                // short, second, the higher-priority item, keeps its full width instead.
                int span1Limit = rightItem.getMeasuredHotspotWidth();
                int span2Limit = leftItem.getMeasuredHotspotWidth();

                if (span1Limit + span2Limit + dividerWidth < span) {
                    span1 = (int) (span1Limit / ((float) span1Limit + span2Limit) * (span - dividerWidth));
                    span2 = (int) (span1 * (span2Limit / (float) span1Limit));
                } else {
                    span1 = span - span2Limit - dividerWidth;
                    span2 = span2Limit;
                }
                params = new FrameLayout.LayoutParams(span1, height);
                params.topMargin = top;
                params.leftMargin = left;
                hotspotGroup.addView((View) first, params);
                dividerRect = new Rect(left + span1, top, left + span1 + dividerWidth, top + calculateHeight());


                params = new FrameLayout.LayoutParams(span2,height);
                params.topMargin = top;
                params.leftMargin = left + span1 + dividerWidth;
                hotspotGroup.addView((View) second, params);

            }
        }
    }

    public boolean isSingleHeader() {
        return second == null && first instanceof HeaderHotspot;
    }

    /**
     * Row height is the taller item's height, recomputed on every call.
     */
    public int calculateHeight() {
        if (second != null){
            cachedHeight =  Math.max(first.getHotspotHeight(), second.getHotspotHeight());
        }else {
            cachedHeight = first.getHotspotHeight();
        }
        return cachedHeight;
    }

    public List<HotspotItem> getHotspots() {
        List<HotspotItem> hotspotItems = new ArrayList<>();
        if (first != null) {
            hotspotItems.add(first);
        }
        if (second != null) {
            hotspotItems.add(second);
        }
        return hotspotItems;
    }

    public void refresh() {
        first.measureText();
        if (second != null) {
            second.measureText();
        }
    }

    public Rect getDividerRect() {
        return dividerRect;
    }
}
