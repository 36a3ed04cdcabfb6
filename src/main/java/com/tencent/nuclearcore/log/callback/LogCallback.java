package com.tencent.nuclearcore.log.callback;

import com.qq.taf.jce.JceStruct;

public interface LogCallback extends ActionCallback {
    /**
     * Called with two int values and a JCE struct; the caller sets what the ints mean.
     */
    void onLog(int i, int i2, JceStruct jceStruct);
}
