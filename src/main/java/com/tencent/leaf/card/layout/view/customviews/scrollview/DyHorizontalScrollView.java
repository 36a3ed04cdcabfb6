package com.tencent.leaf.card.layout.view.customviews.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal scroller whose only child is a horizontal LinearLayout, container, that holds the
 * sub-cards side by side.
 */
public class DyHorizontalScrollView extends HorizontalScrollView {
    public LinearLayout container;

    public DyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public DyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
