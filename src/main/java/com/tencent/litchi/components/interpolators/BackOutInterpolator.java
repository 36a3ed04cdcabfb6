/*
 * Eases out with overshoot. At x=0 it gives 0 and at 1 it gives 1, but near the end it rises past
 * 1 (0.8 gives about 1.046) before settling back.
 */
package com.tencent.litchi.components.interpolators;

import android.animation.TimeInterpolator;

/**
 * 回弹插值器
 */
public class BackOutInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float x) {
        return (x-1)*(x-1)*((2.70158f*(x-1))+1.70158f) + 1;
    }
}
