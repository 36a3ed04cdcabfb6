/*
 * Draws a horizontal row of identical dots with one drawn in its selected form, sized from the
 * normal dot drawable. BannerViewPager sets the drawables, the count and the selected index, and
 * measures and draws this view by hand. onMeasure reads normalDrawable whenever the count is
 * non-zero, so setDrawables comes before a positive count is measured.
 */
package com.tencent.litchi.component.floatwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.nuclearcore.common.utils.DensityUtil;

public class DotView
        extends View {
    private int normalResId;
    private int selectedResId;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    /**
     * Both constructors overwrite this default with 9dp in pixels.
     */
    private int dotSpacing = 10;
    private int dotCount = 0;
    /**
     * A real item index; if it is outside 0 to dotCount-1, no dot is highlighted.
     */
    private int selectedIndex = 0;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dotSpacing = DensityUtil.dpToPx(context, 9.0F);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((this.dotCount <= 0) || (this.normalDrawable == null)) {
            return;
        }
        canvas.save();
        // After each dot, the canvas shifts by one dot width plus the spacing; save and restore
        // undo the accumulated shift.
        for (int i = 0; i < this.dotCount; i++) {
            if (i == this.selectedIndex) {
                this.selectedDrawable.draw(canvas);
            } else {
                this.normalDrawable.draw(canvas);
            }
            canvas.translate(this.normalDrawable.getMinimumWidth() + this.dotSpacing, 0.0F);
        }
        canvas.restore();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.dotCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        int dotHeight = this.normalDrawable.getMinimumHeight();
        // For example, dots 20 pixels wide with a count of 3 and spacing of 27 give 20*3 + 27*2 =
        // 114 pixels wide.
        setMeasuredDimension(this.normalDrawable.getMinimumWidth() * this.dotCount + this.dotSpacing * (this.dotCount - 1), dotHeight);
    }

    public void setDotCount(int count) {
        this.dotCount = count;
        // BannerViewPager also calls measure and layout directly after changing the count.
        requestLayout();
    }

    public void setDrawables(int normalResId, int selectedResId) {
        this.normalResId = normalResId;
        this.selectedResId = selectedResId;
        this.normalDrawable = getResources().getDrawable(this.normalResId);
        this.selectedDrawable = getResources().getDrawable(this.selectedResId);
        this.normalDrawable.setBounds(0, 0, this.normalDrawable.getMinimumWidth(), this.normalDrawable.getMinimumHeight());
        // The selected drawable takes the normal drawable's size so that both fill the same slot.
        this.selectedDrawable.setBounds(0, 0, this.normalDrawable.getMinimumWidth(), this.normalDrawable.getMinimumHeight());
    }

    public void setSelectedDot(int index) {
        this.selectedIndex = index;
        invalidate();
    }
}
