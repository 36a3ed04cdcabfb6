/*
 * Draws a badge against the right edge of the view. A negative number draws nothing, zero draws a
 * small dot, and a positive number draws a filled circle with the count in white. setColor and
 * setNumber store the value and invalidate, so onDraw repaints with it. getTextSize scales the
 * label to the screen and caches the result.
 */
package com.tencent.litchi.component.redpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * 标签View
 */
public class RedPointView extends View {
    private final int dotSize = 3;
    /**
     * -1 by default, so nothing is drawn until setNumber gives 0 or more.
     */
    private int number = -1;
    private int color = 0xFF0188FF;
    private float textSize = 0;

    public RedPointView(Context context) {
        super(context);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointView(Context context, AttributeSet attrs,    int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getColor() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Scales 35 px from a 1080x1920 reference by the smaller of the two axis ratios; a 720x1280
     * screen gives scale 0.667 and size 23. The result is cached once it is positive.
     */
    public float getTextSize() {
        if (textSize > 0) {
            return textSize;
        } else {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            float scale = Math.min(metrics.widthPixels / (float) 1080, metrics.heightPixels / (float) 1920);
            textSize = Math.round(35 * scale);
            return textSize;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (number >= 0) {
            Paint circlePaint = new Paint();
            circlePaint.setColor(color);

            if (number == 0) {                  // 红点
                float cy = canvas.getHeight() / 2;
                // Converts dotSize dp to pixels and truncates, so 3 dp at density 3 is 9 px. The
                // centre sits one radius in from the right edge, so the dot touches that edge.
                float radius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotSize, getContext().getResources().getDisplayMetrics());
                float cx = canvas.getWidth() - radius;
                canvas.drawCircle(cx, cy, radius, circlePaint);

            } else {                              // 个数
                // Counts above 99 are stored back into the field as 99, so getNumber afterwards
                // also returns 99.
                if (number > 99) {
                    number = 99;
                }

                // 画圆角背景
                int cy = canvas.getHeight() / 2;
                // The circle's radius is half the view height, and its right side touches the
                // right edge.
                int cx = canvas.getWidth() - cy;
                canvas.drawCircle(cx, cy, cy, circlePaint);

                // 画文字
                circlePaint.setColor(0xFFFFFFFF);
                circlePaint.setTextSize(getTextSize());
                circlePaint.setTextAlign(Paint.Align.CENTER);

                Paint.FontMetricsInt paintFontMetricsInt = circlePaint.getFontMetricsInt();
                // Integer arithmetic places the middle of the font box, from top to bottom, at cy,
                // which centres the digits vertically in the circle.
                float textPaintY = (float) (cy + (paintFontMetricsInt.bottom - paintFontMetricsInt.top) / 2 - paintFontMetricsInt.bottom);
                canvas.drawText(String.format("%d", number), cx, textPaintY, circlePaint);
            }
        }
    }

    // 设置颜色
    public void setColor(int value) {
        color = value;
        invalidate();
    }

    // 设置通知数
    public void setNumber(int value) {
        number = value;
        invalidate();
    }


}
