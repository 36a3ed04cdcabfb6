package com.tencent.litchi.components.recyclerview;

import android.support.v4.view.y;
import android.support.v7.widget.RecyclerView;

/**
 * Add and remove each have a plain method and an Impl taking a listener.
 */
public interface ItemAnimationCallback {
    void animateAdd(RecyclerView.t holder);

    void animateRemove(RecyclerView.t holder);

    void animateAddImpl(final RecyclerView.t holder, y listener);

    void animateRemoveImpl(final RecyclerView.t holder, y listener);
}
