/*
 * Animates three copies of one halo drawable, in small, medium and large sizes, drifting back and
 * forth across the decor. Six float animators, one per X or Y coordinate, write the shared
 * position fields and call decor.invalidate(). draw then reads those fields and paints each halo
 * at its offset. The set returned by createAnimator is run through BaseDecor.start(), so the halos
 * neither move nor appear until that is called.
 */
package com.tencent.litchi.components.hotspotflow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class HaloDecor extends BaseDecor {

    /**
     * One drawable is painted three times per frame. Only its bounds change between draws, so each
     * halo's size comes from the Rect set just before that draw.
     */
    private final Drawable haloDrawable;
    private final Rect smallBounds;
    private final Rect mediumBounds;
    private final Rect largeBounds;

    /**
     * Pixel offsets written on each animation frame by the update listeners and read by draw. All
     * of them stay 0 until the first frame.
     */
    private float smallX;
    private float smallY;

    private float largeX;
    private float largeY;

    private float mediumX;
    private float mediumY;

    public HaloDecor(Context context, HotspotDecor decor) {
        super(context, decor);
        haloDrawable = context.getResources().getDrawable(R.mipmap.ic_hotspot_halo);
        // Bounds are square and anchored at 0,0. draw positions them with canvas.translate instead
        // of offsetting the Rect.
        int smallSize = DensityUtil.dpToPx(context, 18);
        smallBounds = new Rect(0, 0, smallSize, smallSize);
        int mediumSize = DensityUtil.dpToPx(context, 33);
        mediumBounds = new Rect(0, 0, mediumSize, mediumSize);
        int largeSize = DensityUtil.dpToPx(context, 64);
        largeBounds = new Rect(0, 0, largeSize, largeSize);
    }

    /**
     * Returns -1 when the current value is missing or not a Float, so the position field then
     * becomes -1 instead of keeping its previous value.
     */
    protected float getAnimatedFloat(ValueAnimator animation){
        Object animatedValue = animation.getAnimatedValue();
        return (animatedValue != null && animatedValue instanceof Float) ? (Float)animatedValue : -1f;
    }

    @Override
    protected Animator createAnimator() {
        // Each axis runs for 10 s from its start value to its end value, then back again under
        // REVERSE with INFINITE repeats, so one round trip takes 20 s. The small halo's X goes
        // from 181dp down to 0 and back.
        final ValueAnimator smallXAnimator = ValueAnimator.ofFloat(DensityUtil.dpToPx(context, 181), 0f);
        smallXAnimator.setDuration(10 * 1000L);
        smallXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                smallX = getAnimatedFloat(animation);
                decor.invalidate();
            }
        });
        smallXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        smallXAnimator.setRepeatCount(ValueAnimator.INFINITE);

        final ValueAnimator smallYAnimator = ValueAnimator.ofFloat(DensityUtil.dpToPx(context, 2.14f), DensityUtil.dpToPx(context, 28f));
        smallYAnimator.setDuration(10 * 1000L);
        smallYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                smallY = getAnimatedFloat(animation);
                decor.invalidate();
            }
        });
        smallYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        smallYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        final ValueAnimator largeXAnimator = ValueAnimator.ofFloat(DensityUtil.dpToPx(context, 0f), DensityUtil.dpToPx(context, 200f));
        largeXAnimator.setDuration(10 * 1000L);
        largeXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                largeX = getAnimatedFloat(animation);
                decor.invalidate();
            }
        });
        largeXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        largeXAnimator.setRepeatCount(ValueAnimator.INFINITE);

        final ValueAnimator largeYAnimator = ValueAnimator.ofFloat(DensityUtil.dpToPx(context, 28f), DensityUtil.dpToPx(context, 0f));
        largeYAnimator.setDuration(10 * 1000L);
        largeYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                largeY = getAnimatedFloat(animation);
                decor.invalidate();
            }
        });
        largeYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        largeYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The medium halo's ranges reach negative dp values, so it is translated left of and above
        // the decor's origin for part of each cycle.
        final ValueAnimator mediumXAnimator = ValueAnimator.ofFloat(DensityUtil.dpToPx(context, 163f), DensityUtil.dpToPx(context, -28f));
        mediumXAnimator.setDuration(10 * 1000L);
        mediumXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mediumX = getAnimatedFloat(animation);
                decor.invalidate();
            }
        });
        mediumXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mediumXAnimator.setRepeatCount(ValueAnimator.INFINITE);

        final ValueAnimator mediumYAnimator = ValueAnimator.ofFloat(DensityUtil.dpToPx(context, 17), DensityUtil.dpToPx(context, -61));
        mediumYAnimator.setDuration(10 * 1000L);
        mediumYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mediumY = getAnimatedFloat(animation);
                decor.invalidate();
            }
        });
        mediumYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mediumYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // All six animators start together and share one duration, which keeps the three halos in
        // step. The set itself does not repeat; each child repeats on its own.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(smallXAnimator, smallYAnimator, largeXAnimator, largeYAnimator, mediumXAnimator, mediumYAnimator);
        return animatorSet;
    }

    @Override
    public void draw(Canvas canvas) {
        // The small halo's X doubles as a gate. While it is exactly 0, as it is before the first
        // frame, none of the three halos is drawn.
        if (smallX != 0){
            // save and restore bracket each translate, so the next halo's offset is measured from
            // the original origin rather than added to the previous one.
            canvas.save();
            canvas.translate(smallX, smallY);
            haloDrawable.setBounds(smallBounds);
            // A failing draw is only printed. restore still runs afterwards, keeping the canvas
            // save stack balanced, and the next halo is still attempted.
            try {
                haloDrawable.draw(canvas);
            }catch (Exception e){
                e.printStackTrace();
            }
            canvas.restore();

            canvas.save();
            canvas.translate(largeX, largeY);
            haloDrawable.setBounds(largeBounds);
            try {
                haloDrawable.draw(canvas);
            }catch (Exception e){
                e.printStackTrace();
            }
            canvas.restore();

            canvas.save();
            canvas.translate(mediumX, mediumY);
            haloDrawable.setBounds(mediumBounds);
            try {
                haloDrawable.draw(canvas);
            }catch (Exception e){
                e.printStackTrace();
            }
            canvas.restore();
        }
    }
}
