package com.tencent.litchi.debug.component_b;

import android.os.RemoteException;

import com.tencent.nuclearcore.corerouter.RouterBase;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeCallBack;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeErrHandler;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

/**
 * Debug component B's router courier: its "add" answers "res", the sum of the call's "param1" and
 * "param2", through the caller's callback (component_a's MainActivity).
 */
public class CLocalCourierB extends RouterBase<CLocalCourierB> {

    @Override
    public <P> Object asyncInvoke(IInvokeErrHandler errHandler, CContext context, P... params) throws RemoteException {
        if ("add".equals(context.method) && params != null && params.length > 0 && params[0] instanceof IInvokeCallBack) {
            context.extras.putInt("res", context.extras.getInt("param1") + context.extras.getInt("param2"));
            ((IInvokeCallBack) params[0]).onCallback(context);
        }
        return null;
    }

    @Override
    public <P> Object asyncInvokeH(IInvokeErrHandler errHandler, CContext context) {
        return null;
    }

    @Override
    public <P> Object syncInvoke(IInvokeErrHandler errHandler, CContext context, P... params) {
        return null;
    }
}
