/*
 * Gives header drag handlers zero trigger distance, maximum distance and offset, leaving the view
 * and animation callbacks to subclasses.
 */
package com.tencent.litchi.components.springview.refresh;

import android.view.View;

import com.tencent.litchi.components.springview.widget.SpringView;

public abstract class BaseHeader implements SpringView.DragHandler {

    @Override
    public int getTriggerDistance(View view) {
        return 0;
    }

    @Override
    public int getMaxDistance(View view) {
        return 0;
    }

    @Override
    public int getOffset(View view) {
        return 0;
    }
}
