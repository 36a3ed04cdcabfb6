package com.tencent.nuclearcore.log.callback;

import com.qq.taf.jce.JceStruct;

public interface LogCallback extends ActionCallback {
    /**
     * Called with the sequence of a sent request, its error code and the request itself.
     */
    void onLog(int seq, int errorCode, JceStruct request);
}
