package com.tencent.litchi.component.floatwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.nuclearcore.common.utils.DensityUtil;

/**
 * Draws a horizontal row of dots. Its owner measures, lays out and draws it directly.
 */
public class DotView
        extends View {
    private int normalResId;
    private int selectedResId;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private int dotSpacing = 10;
    private int dotCount = 0;
    private int selectedIndex = 0;

    public DotView(Context paramContext) {
        this(paramContext, null);
    }

    public DotView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.dotSpacing = DensityUtil.dpToPx(paramContext, 9.0F);
    }

    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        if ((this.dotCount <= 0) || (this.normalDrawable == null)) {
            return;
        }
        paramCanvas.save();
        for (int i = 0; i < this.dotCount; i++) {
            if (i == this.selectedIndex) {
                this.selectedDrawable.draw(paramCanvas);
            } else {
                this.normalDrawable.draw(paramCanvas);
            }
            // Each dot shifts by the normal dot's width plus spacing. The selected dot uses the
            // normal dot's bounds, so both draw at the same size.
            paramCanvas.translate(this.normalDrawable.getMinimumWidth() + this.dotSpacing, 0.0F);
        }
        paramCanvas.restore();
    }

    /**
     * Ignores the measure specs. Width is n·w + (n−1)·spacing; for example, 3 dots of 20 px with
     * 27 px spacing give 114 px.
     */
    protected void onMeasure(int paramInt1, int paramInt2) {
        if (this.dotCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        int i = this.normalDrawable.getMinimumHeight();
        setMeasuredDimension(this.normalDrawable.getMinimumWidth() * this.dotCount + this.dotSpacing * (this.dotCount - 1), i);
    }

    /**
     * setDrawables must come before a non-zero count, since measuring and drawing read
     * normalDrawable.
     */
    public void setDotCount(int paramInt) {
        this.dotCount = paramInt;
        requestLayout();
    }

    public void setDrawables(int paramInt1, int paramInt2) {
        this.normalResId = paramInt1;
        this.selectedResId = paramInt2;
        this.normalDrawable = getResources().getDrawable(this.normalResId);
        this.selectedDrawable = getResources().getDrawable(this.selectedResId);
        this.normalDrawable.setBounds(0, 0, this.normalDrawable.getMinimumWidth(), this.normalDrawable.getMinimumHeight());
        this.selectedDrawable.setBounds(0, 0, this.normalDrawable.getMinimumWidth(), this.normalDrawable.getMinimumHeight());
    }

    public void setSelectedDot(int paramInt) {
        this.selectedIndex = paramInt;
        invalidate();
    }
}
