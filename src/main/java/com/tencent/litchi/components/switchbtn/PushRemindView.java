/*
 * Wraps a layout that holds a SwitchButton and passes listener and state calls straight through to
 * it.
 */
package com.tencent.litchi.components.switchbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.litchi.R;

public class PushRemindView extends RelativeLayout {
    private SwitchButton switchButton;

    public PushRemindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushRemindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this view so the layout's children become its own; the findViewById below
        // relies on this.
        LayoutInflater.from(getContext()).inflate(R.layout.push_remind_view, PushRemindView.this);
        // This stays null if the layout lacks this id, and the forwarding methods would then
        // throw.
        switchButton = (SwitchButton) findViewById(R.id.push_remind_switch_btn);
    }

    /**
     * The listener fires 300 ms after a tap. Calls to setSwitchState never trigger it.
     */
    public void setOnSwitchListener(OnSwitchListener switchListener) {
        switchButton.setOnSwitchListener(switchListener);
    }

    public void setSwitchState(boolean b) {
        // Jumps to the final look with no animation.
        switchButton.setSwitchState(b);
    }
}
