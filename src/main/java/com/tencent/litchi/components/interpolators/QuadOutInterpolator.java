/*
 * Eases out quadratically: 0 gives 0, 0.5 gives 0.75 and 1 gives 1, with the rate 2-2x falling
 * from 2 to 0.
 */
package com.tencent.litchi.components.interpolators;

import android.animation.TimeInterpolator;

/**
 * time-normal为1，初始速度较快，然后衰减
 */
public class QuadOutInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float x) {
        return x * (2 - x);
    }
}
