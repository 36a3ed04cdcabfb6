package com.tencent.litchi.components.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class BaseLayoutManager extends LinearLayoutManager {
    /**
     * Creates a vertical LinearLayoutManager
     *
     * @param context Current context, will be used to access resources.
     */
    public BaseLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception from super.onLayoutChildren is printed and swallowed instead of reaching the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
}
