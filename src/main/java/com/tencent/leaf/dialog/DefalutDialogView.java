/*
 * A dialog body that inflates a title, message and two-button layout into itself and keeps
 * references to its views. If inflation throws anything, inflated becomes false and the view
 * references may stay null. setHasTitle switches the title between GONE and VISIBLE.
 */
package com.tencent.leaf.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.leaf.ResourceIds;

public class DefalutDialogView extends RelativeLayout {
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    public boolean inflated = true;
    public LayoutInflater inflater;

    public DefalutDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Resets inflated to true before each attempt, so its value reflects only the latest call;
     * calling it again inflates another copy of the layout into this view.
     */
    public void initView() {
        inflated = true;
        try {
            inflater.inflate(ResourceIds.LayoutIds.dialog_defalut, this);
            titleView = findViewById(ResourceIds.ViewIds.title);
            messageView = findViewById(ResourceIds.ViewIds.tv_msg);
            positiveButton = findViewById(ResourceIds.ViewIds.positive_btn);
            negativeButton = findViewById(ResourceIds.ViewIds.negative_btn);
        } catch (Throwable ex) {
            inflated = false;
        }
    }

    /**
     * Uses titleView without a null check, so it depends on inflated being true.
     */
    public void setHasTitle(boolean hasTitle) {
        if (!hasTitle) {
            titleView.setVisibility(View.GONE);

        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }
}
