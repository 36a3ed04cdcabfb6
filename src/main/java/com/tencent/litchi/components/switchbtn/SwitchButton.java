/*
 * Builds a toggle from two thumb images over a background, and slides between them with eased 300
 * ms animations. A tap flips switchState and runs the matching animator, then posts a main-thread
 * callback 300 ms later that reports the state to the listener. setSwitchState instead jumps
 * straight to the final look through refreshState, with no animation and no callback. Animators
 * are built once, on first use, and read the current width, thumbWidth and padding fields on every
 * frame. Their end listeners snap both thumbs back to rest, with translation 0 and full alpha.
 */
package com.tencent.litchi.components.switchbtn;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;

/**
 * 带滑动动画的开关按钮
 */

public class SwitchButton extends RelativeLayout implements View.OnClickListener {

    /**
     * leftImage is the visible thumb in the off state and rightImage in the on state; bgImage's
     * enabled flag follows the state.
     */
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView bgImage;
    public LayoutInflater inflater;
    public Context context;

    public int width;
    public int thumbWidth;
    /**
     * A value of 0 means unset; prepareAnimators fills it in as 3 dp.
     */
    public float padding = 0;
    public int animationDuration = 300;
    /**
     * Created lazily in prepareAnimators and reused for every later toggle.
     */
    public ValueAnimator onAnimator, offAnimator;
    public OnSwitchListener switchListener;
    public View selfView;

    /**
     * When the on animation ends, resets alpha and translation so the thumbs rest at their layout
     * positions.
     */
    public Animator.AnimatorListener onEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            showOnState();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public Animator.AnimatorListener offEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            showOffState();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * The field starts as false, but init sets it to true before the view is used.
     */
    public boolean switchState = false;
    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Held so the delayed Runnable in onClick can pass this view, because inside it "this"
        // means the Runnable.
        this.selfView = this;
        init();
    }

    public void init() {
        setOnClickListener(this);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.setting_switch_view_layout, SwitchButton.this);
        bgImage = (ImageView) findViewById(R.id.img_default_bg);
        leftImage = (ImageView) findViewById(R.id.img_switch_left);
        rightImage = (ImageView) findViewById(R.id.img_switch_right);
        // A new button shows as on, with no animation.
        setSwitchState(true);
    }

    public void setStateAnimated(boolean state) {
        // The state is set first because startAnimation picks the animator from it.
        this.switchState = state;
        startAnimation();
    }


    public void prepareAnimators() {
        // Measured at each animation start, so size changes after layout are picked up.
        width = getWidth();
        if (leftImage.getVisibility() == View.VISIBLE) {
            thumbWidth = leftImage.getWidth();
        } else {
            thumbWidth = rightImage.getWidth();
        }

        // Converted from dp only once, and only if no padding was set beforehand.
        if (padding == 0) {
            padding = DensityUtil.dpToPx(context, 3.0f);
        }
        // The update listeners read the width fields when each frame runs, not when they are
        // built, so later re-measuring still applies.
        if (onAnimator == null) {
            onAnimator = ValueAnimator.ofFloat(0f, 1f);
            onAnimator.setInterpolator(new EaseOutCubicInterpolator());

            onAnimator.setDuration(300L);
            onAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    // Travel is width - thumbWidth - 2 * padding; for example, with width 50,
                    // thumb 20 and padding 3 it is 24 px. At value 0.5, the left thumb sits at +12
                    // with alpha 0.5, and the right thumb at -12 with alpha 0.5.
                    leftImage.setTranslationX((width - thumbWidth - padding * 2) * value);
                    leftImage.setAlpha(1 - value);
                    rightImage.setTranslationX(-(width - thumbWidth - padding * 2) * (1 - value));
                    rightImage.setAlpha(value);
                    // On the last frame the thumbs swap visibility; onEndListener then clears
                    // translation and alpha.
                    if (value >= 1) {
                        leftImage.setVisibility(View.INVISIBLE);
                        rightImage.setVisibility(View.VISIBLE);
                    }
                }
            });
            onAnimator.addListener(onEndListener);
        }

        if (offAnimator == null) {
            offAnimator = ValueAnimator.ofFloat(0f, 1f);
            offAnimator.setInterpolator(new EaseOutCubicInterpolator());
            offAnimator.setDuration(300L);
            offAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    // This mirrors the on animation: the left thumb returns from +travel to 0 and
                    // fades in, while the right thumb moves out to -travel and fades out.
                    leftImage.setTranslationX((width - thumbWidth - padding * 2) * (1 - value));
                    leftImage.setAlpha(value);
                    rightImage.setTranslationX(-(width - thumbWidth - padding * 2) * value);
                    rightImage.setAlpha(1 - value);
                    if (value >= 1) {
                        leftImage.setVisibility(View.VISIBLE);
                        rightImage.setVisibility(View.INVISIBLE);
                    }
                }
            });
            offAnimator.addListener(offEndListener);
        }
    }

    /**
     * Used to redraw without animation whenever the state is set directly.
     */
    public void refreshState() {
        if (switchState) {
            showOnState();
        } else {
            showOffState();
        }
    }

    public void showOnState() {
        leftImage.setAlpha(1f);
        rightImage.setAlpha(1f);
        leftImage.setTranslationX(0);
        rightImage.setTranslationX(0);
        leftImage.setVisibility(View.INVISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        bgImage.setEnabled(true);
    }

    public void showOffState() {
        leftImage.setAlpha(1f);
        rightImage.setAlpha(1f);
        leftImage.setTranslationX(0);
        rightImage.setTranslationX(0);
        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        bgImage.setEnabled(false);
    }

    /**
     * The animators must exist before the branch below, so prepareAnimators always runs first.
     */
    public void startAnimation() {
        prepareAnimators();
        if (switchState) {
            onAnimator.start();
        } else {
            offAnimator.start();
        }
    }

    public boolean getSwitchState(){
        return switchState;
    }

    @Override
    public void onClick(View view) {
        // Starts the animation at once, while the listener is told only after the delay below.
        setStateAnimated(!switchState);

        // 等切换动画结束后再通知监听者
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a listener set, the tap only animates.
                if (listenerSet) {
                    switchListener.onSwitchChanged(selfView, switchState);
                    switchListener.onSwitchSettled(selfView);
                }
            }
        }, 300);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public boolean listenerSet = false;
    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
        listenerSet = true;
    }

    /**
     * Does not notify the listener, so code can sync the UI from stored settings without echoing a
     * change.
     */
    public void setSwitchState(boolean state) {
        switchState = state;
        refreshState();
    }
}
