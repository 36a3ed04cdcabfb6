/*
 * Builds the content of a bottom-anchored dialog from one inflated layout: a title row, a content
 * area that can be swapped, and two text buttons. The caller places a view with setContentView. It
 * hands over the owning Dialog with setDialog, which lets the left button dismiss it, and supplies
 * the right button's action with setPositiveClickListener. Both buttons go through the single
 * onClick here, which tells them apart by view id.
 */
package com.tencent.litchi.components.dialog;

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

import com.tencent.litchi.R;

public class BottomDialogView extends RelativeLayout implements View.OnClickListener
{
    private FrameLayout contentLayout;
    private TextView leftBtn;
    private TextView rightBtn;
    private TextView titleText;
    private View btnLayout;
    private Dialog dialog;
    private OnClickListener positiveClickListener;

    public BottomDialogView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public BottomDialogView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        LayoutInflater.from(context).inflate(R.layout.bottom_dialog_layout, this);
        contentLayout = (FrameLayout) findViewById(R.id.dialog_content_layout);
        leftBtn = (TextView) findViewById(R.id.dialog_left_btn);
        rightBtn = (TextView) findViewById(R.id.dialog_right_btn);
        titleText = (TextView) findViewById(R.id.dialog_title);
        btnLayout = findViewById(R.id.btn_layout);
        // Only the right button is wired here. The left one gets this listener in setDialog, so
        // until then a tap on it does nothing and dismiss is never reached with a null dialog.
        rightBtn.setOnClickListener(this);
    }

    public void onClick(View view)
    {
        // The view id decides the action: the left button dismisses the dialog given to setDialog,
        // and the right one runs the positive listener. A right-button tap with no listener set is
        // ignored.
        if (view.getId() == R.id.dialog_left_btn)
        {
            dialog.dismiss();
        }else if (view.getId() == R.id.dialog_right_btn && positiveClickListener != null)
        {
            positiveClickListener.onClick(view);
        }
    }

    public void setContentHeight(int i)
    {
        // The cast assumes the content frame's parent in the inflated layout is a LinearLayout.
        // The value i is a height in pixels or a LayoutParams size constant.
        LinearLayout.LayoutParams relativelayout1 = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
        relativelayout1.height = i;
        contentLayout.setLayoutParams(relativelayout1);
    }

    public void setContentView(View view)
    {
        // Earlier content is removed first, so repeated calls replace the content rather than
        // stack it.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    public void setDialog(Dialog dialog1)
    {
        dialog = dialog1;
        leftBtn.setOnClickListener(this);
    }

    public void setPositiveClickListener(OnClickListener onclicklistener)
    {
        positiveClickListener = onclicklistener;
    }

    public void setTitle(String s)
    {
        // An empty or null title hides the view found as btn_layout. A non-empty one makes that
        // view visible again and sets the title text.
        if (TextUtils.isEmpty(s))
        {
            btnLayout.setVisibility(View.GONE);
        } else
        {
            btnLayout.setVisibility(View.VISIBLE);
            titleText.setText(s);
        }
    }
}
