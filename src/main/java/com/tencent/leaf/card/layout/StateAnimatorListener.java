package com.tencent.leaf.card.layout;

import android.animation.Animator;

/**
 * State animator listener.
 */
public abstract class StateAnimatorListener implements Animator.AnimatorListener {
    /**
     * Every callback arrives here as one state code: 0 start, 1 end, 2 cancel, 3 repeat. Android
     * calls onAnimationEnd after onAnimationCancel, so a cancel reports 2 and then 1.
     */
    public abstract void onAnimationState(Animator animation, int state);

    /**
     * Called when a animation is canceled.
     *
     * @param animation The animation object.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationState(animation, 2);
    }

    /**
     * Called when a animation ended.
     *
     * @param animation The animation object.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationState(animation, 1);
    }

    /**
     * Called when a animation repeats.
     *
     * @param animation The animation object.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        onAnimationState(animation, 3);
    }

    /**
     * Called when a animation starts.
     *
     * @param animation The animation object.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        onAnimationState(animation, 0);
    }
}
