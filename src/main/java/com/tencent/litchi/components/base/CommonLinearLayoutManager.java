/*
 * Lets a caller learn each time the RecyclerView finishes a layout pass. The listener is called
 * after the superclass has finished its own onLayoutCompleted work. With no listener set, layout
 * behaves exactly like LinearLayoutManager.
 */
package com.tencent.litchi.components.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * LinearLayoutManager that passes every onLayoutCompleted(state) call on to an OnLayoutCompletedListener.
 */
public class CommonLinearLayoutManager extends LinearLayoutManager {
    public interface OnLayoutCompletedListener {
        void onLayoutCompleted(RecyclerView.State state);
    }

    /**
     * Holds a single listener. Setting a new one replaces the old, and null turns the callback
     * off.
     */
    private OnLayoutCompletedListener listener;

    public void setOnLayoutCompletedListener(OnLayoutCompletedListener listener) {
        this.listener = listener;
    }

    public CommonLinearLayoutManager(Context context) {
        super(context);
    }

    public CommonLinearLayoutManager(Context context, int orientation, boolean reverseOut) {
        super(context, orientation, reverseOut);
    }

    public CommonLinearLayoutManager(Context context, AttributeSet attrs, int theme, int defaultStyle) {
        super(context, attrs, theme, defaultStyle);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if(listener != null) {
            listener.onLayoutCompleted(state);
        }
    }
}
