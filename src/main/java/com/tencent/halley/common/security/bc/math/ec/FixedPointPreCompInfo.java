package com.tencent.halley.common.security.bc.math.ec;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.PreCompInfo;

/**
 * Fixed-point comb table that HalleyUtils.precompute builds and caches on a BouncyCastle curve:
 * the table points and the comb width.
 */
public final class FixedPointPreCompInfo implements PreCompInfo {
    private ECPoint[] preCompPoints = null;
    private int width = -1;

    public ECPoint[] getPreCompPoints() {
        return this.preCompPoints;
    }

    public void setPreCompPoints(ECPoint[] points) {
        this.preCompPoints = points;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
