package com.tencent.nuclearcore.corerouter;

import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

/**
 * Lets a caller fill in a CContext just before CoreRouter sends it.
 */
public interface ContextCallback {
    void onResult(CContext context);
}
