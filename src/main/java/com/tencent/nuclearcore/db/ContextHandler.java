/*
 * Callback that receives a CContext to act on.
 */
package com.tencent.nuclearcore.db;

import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

public interface ContextHandler {
    void handleContext(CContext cContext);
}
