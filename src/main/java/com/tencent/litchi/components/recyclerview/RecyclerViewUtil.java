package com.tencent.litchi.components.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Footer views for a RecyclerView whose adapter is a WrapperAdapter.
 */
public class RecyclerViewUtil {

    /**
     * Does nothing when the list's adapter is not a WrapperAdapter (or not set yet).
     */
    public static void addFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof WrapperAdapter) {
            ((WrapperAdapter) adapter).addFooterView(view);
        }
    }
}
