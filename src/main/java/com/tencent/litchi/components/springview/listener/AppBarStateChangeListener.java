/*
 * Turns app bar offset updates into three states and calls onStateChanged only when the state
 * differs from the last one recorded.
 */
package com.tencent.litchi.components.springview.listener;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {


    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }


    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int vOffset) {

        // Offset 0 means expanded. An absolute offset at least the scroll range, such as -300 with
        // a range of 300, means collapsed, and anything in between is IDLE. Because state starts
        // as IDLE, in-between offsets report nothing until the bar has first reached one end.
        if (vOffset == 0) {

            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;

        } else if (Math.abs(vOffset) >= appBarLayout.getTotalScrollRange()) {
            //折叠

            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            //滑动中。。。。
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
