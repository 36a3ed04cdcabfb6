/*
 * Shapes animation progress as (input - 1)^3 + 1, so motion starts fast and eases into the end;
 * for example, 0.5 maps to 0.875.
 */
package com.tencent.litchi.components.switchbtn;

import android.view.animation.Interpolator;

public class EaseOutCubicInterpolator  implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float shifted = input - 1;
        return shifted * (shifted * shifted) + 1;
    }
}
