package com.tencent.nuclearcore.corerouter;

import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

/**
 * A call target that takes the routed answer itself instead of through the context's injector.
 */
public interface DataCallback {
    void onData(int code, CContext context);
}
