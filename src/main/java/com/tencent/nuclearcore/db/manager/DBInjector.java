/*
 * Hands a CContext to a listener and returns true only when the context is non-null and the
 * listener is a ContextHandler. A null context is logged as an error in debug builds and returns
 * false; any other listener also returns false.
 */
package com.tencent.nuclearcore.db.manager;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.db.ContextHandler;

public class DBInjector {
    private static final String TAG = DBInjector.class.getSimpleName();

    public static boolean excute(CContext param, Object listener) {
        boolean excuted = false;
        if (param == null) {
            if (Global.debug) {
                Logger.error(TAG, "excute -> error, param is null");
            }
        } else if (listener instanceof ContextHandler) {
            ((ContextHandler) listener).handleContext(param);
            excuted = true;
        }
        return excuted;
    }
}
