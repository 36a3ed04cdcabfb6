/*
 * Draws a drawable slightly larger than its decor and sways it back and forth as a glow.
 * createAnimator builds two endless, reversing animators that write offsetX and offsetY and ask
 * the decor to redraw. draw then paints the drawable shifted by those offsets. Nothing is drawn
 * until setDrawable supplies a drawable, and shouldAnimate reports false until then.
 */
package com.tencent.litchi.components.hotspotflow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.tencent.litchi.components.interpolators.QuadOutInterpolator;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class HotspotGlow extends BaseDecor {
    private Drawable drawable;

    private Rect bounds;

    private RectF contentRect;

    private int padding;

    private Point center;

    private float offsetX;

    private float offsetY;

    private Matrix offsetMatrix;

    public HotspotGlow(Context context, HotspotDecor decor) {
        super(context, decor);
        bounds = new Rect();
        contentRect = new RectF();
        padding = DensityUtil.dpToPx(context, 5.0F);
        offsetMatrix = new Matrix();
        offsetX = DensityUtil.dpToPx(context, -5.0F);
        offsetY = DensityUtil.dpToPx(context, -5.0F);
        offsetMatrix.postTranslate(offsetX, offsetY);
        center = new Point();
    }

    @Override
    protected Animator createAnimator() {
        // Both animators sweep from -5dp to +5dp over 5000 ms with the same interpolator and start
        // together in the set, so offsetX and offsetY stay equal and the glow moves along a
        // diagonal. REVERSE with INFINITE repeat makes it swing back instead of jumping to the
        // start.
        ValueAnimator horizontalAnimator = ValueAnimator.ofFloat(-DensityUtil.dpToPx(context, 5.0F), DensityUtil.dpToPx(context, 5.0F));
        horizontalAnimator.setDuration(5000);
        horizontalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj = animation.getAnimatedValue();
                if (obj != null && obj instanceof Float) {
                    // Each frame stores the value and invalidates the decor, so the next draw uses
                    // it; the vertical listener below does the same for offsetY.
                    offsetX = (float)obj;
                    invalidateHotspot();
                }
            }
        });
        horizontalAnimator.setInterpolator(new QuadOutInterpolator());
        horizontalAnimator.setRepeatMode(ValueAnimator.REVERSE);
        horizontalAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator verticalAnimator = ValueAnimator.ofFloat(DensityUtil.dpToPx(context, -5.0F), DensityUtil.dpToPx(context, 5.0F));
        verticalAnimator.setDuration(5000);
        verticalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj = animation.getAnimatedValue();
                if (obj != null && obj instanceof Float) {
                    offsetY = (float)obj;
                    invalidateHotspot();
                }
            }
        });
        verticalAnimator.setInterpolator(new QuadOutInterpolator());
        verticalAnimator.setRepeatMode(ValueAnimator.REVERSE);
        verticalAnimator.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(horizontalAnimator, verticalAnimator);
        return animatorSet;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        center.set(width/2, height/2);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            // save and restore wrap the translation so it does not carry over to whatever the
            // decor draws after this glow.
            canvas.save();
            canvas.translate(offsetX, offsetY);
            // Bounds extend padding (5dp) past each edge of the decor. For a 100x40 px decor with
            // a padding of 10 px this gives (-10, -10, 110, 50), before the offset shift.
            bounds.set(-padding, -padding, decor.getWidth() + padding ,decor.getHeight() + padding);
            drawable.setBounds(bounds);
            try{
                // A failing draw is printed and swallowed, and restore below still runs, so the
                // canvas save count stays balanced.
                drawable.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }

            canvas.restore();
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    protected boolean shouldAnimate() {
        return drawable != null;
    }

    protected void invalidateHotspot() {
        decor.invalidate();
    }
}
