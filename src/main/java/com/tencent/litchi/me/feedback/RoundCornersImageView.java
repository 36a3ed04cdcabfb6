/*
 * Clips an image view to a rounded rectangle before its image is drawn. The radii are read once,
 * in pixels, from XML attributes by the two constructors that take an AttributeSet. The
 * one-argument constructor reads none, so every radius stays 0 and the clip is a plain rectangle.
 * On each draw, a path is built over the full view bounds from either the single corner radius or
 * the four per-corner radii. The canvas is clipped to that path, and AppCompatImageView then draws
 * inside it.
 */
package com.tencent.litchi.me.feedback;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tencent.litchi.R;

/**
 * 自定义圆角的矩形
 */
public class RoundCornersImageView extends AppCompatImageView {
    /**
     * Per-corner radii in pixels. They are used only when cornerRadius is 0 or below.
     */
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    /**
     * A single radius for all corners. Any positive value overrides all four per-corner values.
     */
    private int cornerRadius;

    public RoundCornersImageView(Context context) {
        super(context);
    }

    public RoundCornersImageView(Context context, AttributeSet set) {
        super(context, set);
        readAttributes(set);
    }

    public RoundCornersImageView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        readAttributes(set);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.RoundCornersImageView);
        // Missing attributes default to 0, and pixel sizes are truncated to int.
        topLeftRadius = (int) a.getDimension(R.styleable.RoundCornersImageView_topLeftRadius, 0);
        topRightRadius = (int) a.getDimension(R.styleable.RoundCornersImageView_topRightRadius, 0);
        bottomRightRadius = (int) a.getDimension(R.styleable.RoundCornersImageView_bottomRightRadius, 0);
        bottomLeftRadius = (int) a.getDimension(R.styleable.RoundCornersImageView_bottomLeftRadius, 0);
        cornerRadius = (int) a.getDimension(R.styleable.RoundCornersImageView_cornersRadius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);
        // addRoundRect expects eight values, an x and a y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left. Each pair here repeats one value, so the
        // corners are circular arcs.
        float[] rids = new float[8];
        // For example, cornerRadius 12 puts 12 in all eight entries even if topLeftRadius is 30.
        // With cornerRadius 0, topLeftRadius 30 and the rest 0, only the top-left corner is
        // rounded.
        if (cornerRadius > 0) {
            rids[0] = (float) cornerRadius;
            rids[1] = (float) cornerRadius;
            rids[2] = (float) cornerRadius;
            rids[3] = (float) cornerRadius;
            rids[4] = (float) cornerRadius;
            rids[5] = (float) cornerRadius;
            rids[6] = (float) cornerRadius;
            rids[7] = (float) cornerRadius;
        } else {
            rids[0] = (float) topLeftRadius;
            rids[1] = (float) topLeftRadius;
            rids[2] = (float) topRightRadius;
            rids[3] = (float) topRightRadius;
            rids[4] = (float) bottomRightRadius;
            rids[5] = (float) bottomRightRadius;
            rids[6] = (float) bottomLeftRadius;
            rids[7] = (float) bottomLeftRadius;
        }
        path.addRoundRect(rectF, rids, Path.Direction.CCW);
        // The clip must be set before super.onDraw so the image is drawn only inside the path. The
        // background is drawn before onDraw, so it is not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
