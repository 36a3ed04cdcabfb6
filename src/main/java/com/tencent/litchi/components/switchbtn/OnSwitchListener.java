/*
 * Callback for a switch: subclasses must handle state changes, while onSwitchSettled is optional.
 */
package com.tencent.litchi.components.switchbtn;

import android.view.View;

public abstract class OnSwitchListener {
    public void onSwitchSettled(View view) {}
    public abstract void onSwitchChanged(View view, boolean state);
}
