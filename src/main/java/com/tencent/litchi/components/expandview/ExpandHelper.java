/*
 * Animates a content view's height between 0 and a fixed target, using a ValueAnimator that writes
 * each frame's value into the view's LayoutParams. Instances come from create, which stores the
 * content view, a trigger view and the target height. toggle then picks collapse or expand based
 * on the state the caller passes in. Every animation this helper runs also sets the trigger view
 * to GONE when it ends.
 */
package com.tencent.litchi.components.expandview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animation helper for expandable components; it animates the height
 * of the content view.
 *
 */
public class ExpandHelper {

    private ExpandHelper(Context context, View contentView, View layoutView, int targetHeight) {
        this.contentView = contentView;
        this.triggerView = layoutView;

        float density = context.getResources().getDisplayMetrics().density;;

        this.targetHeight = targetHeight;
    }

    /**
     * Converts using scaledDensity and rounds half up, e.g. 14 at scaledDensity 3.0 gives 14 * 3 +
     * 0.5 = 42.5, which is cast to 42.
     */
    public static int dpToPx(Context context, float dp ) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The view must already have LayoutParams, since each frame assigns to their height.
     */
    private ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        // Runs for both expanding and collapsing animations.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                triggerView.setVisibility(View.GONE);
            }
        });


        return animator;
    }

    public static ExpandHelper create(Context context ,View contentView, View layoutView, int targetHeight) {
        return new ExpandHelper(context, contentView, layoutView,  targetHeight);
    }

    /**
     * The inner view that is hidden or shown by animating its height.
     */
    private View contentView;
    /**
     * Hidden at the end of every animation.
     */
    private View triggerView;

    /**
     * The height of contentView when it's fully shown.
     */
    private int targetHeight;

    /**
     * The view is made visible before its height starts from 0, so it grows from nothing to
     * targetHeight.
     */
    private void expandView(View view) {
        view.setVisibility(View.VISIBLE);
        createHeightAnimator(view, 0, targetHeight).start();
    }

    /**
     * Starts from the current laid-out height and marks the view GONE once the height reaches 0.
     */
    private void collapseView(final View view) {
        ValueAnimator animator = createHeightAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Toggles the show and hide states of content view.
     *
     * @param expanded The original state of content view.
     */
    public void toggle(boolean expanded) {
        if (expanded) {
            collapseView(contentView);
        } else {
            expandView(contentView);
        }
    }
}
