package com.tencent.litchi.components.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Content of the bottom sheet: dragged down while its list is at the top it follows the finger,
 * and let go past a third of its height (or closed with closeLayout) it slides out and asks for
 * the dialog to be dismissed; otherwise it springs back.
 */
public class SwipeableLayout extends FrameLayout {

    public interface OnSwipeableListener {
        boolean isListAtTop();
    }

    public interface OnLayoutCloseListener {
        void dismissDialog();
    }

    private OnSwipeableListener swipeableListener;
    private OnLayoutCloseListener closeListener;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SwipeableLayout(Context context) {
        this(context, null);
    }

    public SwipeableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeableListener(OnSwipeableListener listener) {
        this.swipeableListener = listener;
    }

    public void setOnLayoutCloseListener(OnLayoutCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Slides the layout out downwards, then the dialog is dismissed.
     */
    public void closeLayout() {
        animate().translationY(getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                setTranslationY(0);
                if (closeListener != null) {
                    closeListener.dismissDialog();
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (dy > touchSlop && (swipeableListener == null || swipeableListener.isListAtTop())) {
                    dragging = true;
                    downY = ev.getRawY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setTranslationY(Math.max(0, ev.getRawY() - downY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getTranslationY() > getHeight() / 3f) {
                        closeLayout();
                    } else {
                        animate().translationY(0).setDuration(150).start();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
