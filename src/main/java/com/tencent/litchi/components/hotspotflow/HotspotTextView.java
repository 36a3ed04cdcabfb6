/*
 * Text view used for hotspot labels; its protected constructor limits creation to this package and
 * to subclasses.
 */
package com.tencent.litchi.components.hotspotflow;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;

public class HotspotTextView extends AppCompatTextView {

    @Override
    public void draw(Canvas canvas) {
        getPaint();
        super.draw(canvas);
    }

    protected HotspotTextView(Context context) {
        super(context);
    }
}
