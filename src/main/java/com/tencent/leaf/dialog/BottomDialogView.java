/*
 * A bottom dialog body with a title, a replaceable content area and two buttons. The owner passes
 * the host Dialog to setDialog, after which the left button dismisses it. The right button
 * forwards its click to the listener set through setPositiveClickListener and does not dismiss by
 * itself. Content and its height are set from outside through setContentView and setContentHeight.
 */
package com.tencent.leaf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.leaf.ResourceIds;

public class BottomDialogView extends RelativeLayout implements View.OnClickListener {
    private TextView rightButton;
    private TextView leftButton;
    private FrameLayout contentLayout;
    private TextView titleView;
    private View buttonLayout;
    private View.OnClickListener positiveClickListener;
    private Dialog dialog;

    public BottomDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's views to this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.bottom_dialog_layout, this);

        contentLayout = findViewById(ResourceIds.ViewIds.dialog_content_layout);
        leftButton = findViewById(ResourceIds.ViewIds.dialog_left_btn);
        rightButton = findViewById(ResourceIds.ViewIds.dialog_right_btn);
        titleView = findViewById(ResourceIds.ViewIds.dialog_title);
        buttonLayout = findViewById(ResourceIds.ViewIds.btn_layout);
        // Only the right button is wired here; the left one is wired in setDialog, so until then
        // it ignores clicks.
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons route through this single listener and are told apart by view id.
        if (v.getId() == ResourceIds.ViewIds.dialog_left_btn) {
            dialog.dismiss();

        } else if (v.getId() == ResourceIds.ViewIds.dialog_right_btn) {
            if (positiveClickListener != null) {
                positiveClickListener.onClick(v);
            }
        }
    }

    /**
     * The cast requires the content area's parent to be a LinearLayout. The new height is only
     * written into the params, so it shows on the next layout pass.
     */
    public void setContentHeight(int height) {
        ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).height = height;
    }

    /**
     * Any earlier content is removed first, so the area holds only the view passed in.
     */
    public void setContentView(View v) {
        contentLayout.removeAllViews();
        contentLayout.addView(v);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
        leftButton.setOnClickListener(this);
    }

    public void setPositiveClickListener(View.OnClickListener onClickListener) {
        positiveClickListener = onClickListener;
    }

    /**
     * A null or empty title hides the view with id btn_layout; any other title makes it visible
     * and sets the text.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            buttonLayout.setVisibility(View.GONE);

        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }
}
