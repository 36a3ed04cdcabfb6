/*
 * A RecyclerView whose three constructors match the platform ones and keep the given Context in a
 * field. Measuring is left wholly to the superclass. CommonCardFragment casts its list view to
 * this type.
 */
package com.tencent.litchi.components.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BaseRecyclerView extends RecyclerView {
    private Context context;

    public BaseRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
