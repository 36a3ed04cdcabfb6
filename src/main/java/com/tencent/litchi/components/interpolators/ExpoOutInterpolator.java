/*
 * Eases out exponentially: 0 gives 0 and 0.5 gives 0.96875. The formula alone would end at
 * 0.99902, so x equal to 1 returns exactly 1.
 */
package com.tencent.litchi.components.interpolators;

import android.animation.TimeInterpolator;

/**
 * 指数变化效率
 */
public class ExpoOutInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float x) {
        return x == 1 ? 1 : (float) (1 - Math.pow(2, -10 * x));
    }
}
