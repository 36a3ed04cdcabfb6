package com.tencent.leaf.card.layout.view.customviews.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;

/**
 * One TouchDelegate for a layout that hands each touch to the child delegates it holds. The first
 * delegate that takes the event wins, so earlier areas win where areas overlap.
 */
public class MultiTouchDelegate extends TouchDelegate {
    private final ArrayList<TouchDelegate> delegates = new ArrayList<TouchDelegate>();

    public MultiTouchDelegate(View delegateView) {
        super(new Rect(), delegateView);
    }

    public void addDelegate(TouchDelegate delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    public void clearDelegates() {
        delegates.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (TouchDelegate delegate : delegates) {
            // Each delegate moves the event into its own view's space, so it gets a copy.
            MotionEvent copy = MotionEvent.obtain(event);
            boolean handled = delegate.onTouchEvent(copy);
            copy.recycle();
            if (handled) {
                return true;
            }
        }
        return false;
    }
}
