/*
 * TextView that, when roundedFillEnabled is set, paints a rounded rectangle of the fill colour
 * behind its text. The rectangle is sized from the text bounds plus padding, but falls back to the
 * full view size when that plus 6dp does not fit. DyCustomLinearLayout reads roundedFillEnabled
 * and the same text-bounds width when it sets weights.
 */
package com.tencent.leaf.card.layout.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.nuclearcore.common.utils.DensityUtil;

public class DyCustomTextView extends TextView {
    public Context context = null;
    public boolean roundedFillEnabled = false;
    public Paint fillPaint;
    private int cornerRadius;
    private int extraWidth = 0;
    private boolean autoSplitEnabled = true;

    public DyCustomTextView(Context context) {
        this(context, null);
    }

    public DyCustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DyCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Canvas.clipPath is not supported with hardware acceleration before API 18, so older
        // devices draw this view in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.context = context;
        // Slack required in the fit test before the fill shrinks to the text instead of filling
        // the view.
        this.extraWidth = DensityUtil.dpToPx(this.context, 6f);
        this.cornerRadius = DensityUtil.dpToPx(this.context, 2f);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(Color.LTGRAY);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundedFillEnabled) {
            TextPaint paint = this.getPaint();
            Rect bound = new Rect();
            String text = this.getText().toString();
            paint.getTextBounds(text, 0, text.length(), bound);
            int fillWidth = bound.width();
            int fillHeight = bound.height();
            int realWidth = this.getWidth();
            int realHeight = this.getHeight();
            canvas.save();
            RectF rect = new RectF();
            int x0 = 0;
            int y0 = 0;
            // Width 100 with padding 8+8, text 60 and slack 12: 88 < 100, so x1 = 76; otherwise
            // the fill spans the whole width.
            int x1 = getPaddingLeft() + fillWidth + getPaddingRight() + extraWidth < realWidth ? getPaddingLeft() + fillWidth + getPaddingRight() : realWidth;
            // The height shrinks to the text only when the layout height is an explicit positive
            // size; in either case, 0.5dp is taken off the bottom.
            int y1 = (getLayoutParams().height > 0 && getPaddingBottom() + fillHeight + getPaddingTop()+ extraWidth < realHeight ? getPaddingTop() + fillHeight + getPaddingBottom() : realHeight)
                    - DensityUtil.dpToPx(context, 0.5f);
            rect.set(x0, y0, x1, y1);
            Path roundRectPath = new Path();
            roundRectPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // save and restore confine this clip to the fill, so super.onDraw draws the text
            // unclipped.
            canvas.clipPath(roundRectPath, Region.Op.INTERSECT);
            // drawColor fills the clipped area with the colour alone, so the paint's anti-alias
            // setting does not apply.
            canvas.drawColor(fillPaint.getColor());
            canvas.restore();
        }
        // Called after the fill so the text sits on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAutoSplitEnabled(boolean enabled) {
        autoSplitEnabled = enabled;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
