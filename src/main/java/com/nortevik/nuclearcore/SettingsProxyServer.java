/*
 * Exposes SettingsManager to the core router as a synchronous endpoint. syncInvoke passes the
 * call's method name and extras to SettingsManager.dispatch and returns a copy of the incoming
 * CContext, with valueClass and value set from the pair dispatch returns. The asynchronous entry
 * points do nothing and return null.
 */
package com.nortevik.nuclearcore;

import android.os.Parcel;
import android.util.Pair;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.RouterBase;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeErrHandler;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

public class SettingsProxyServer extends RouterBase<SettingsProxyServer> {

    private static final String TAG = SettingsProxyServer.class.getSimpleName();

    private static volatile SettingsProxyServer mInstance = null;

    /**
     * Double-checked lazy creation on a volatile field.
     */
    public static SettingsProxyServer getInstance() {
        if (mInstance == null) {
            synchronized (SettingsProxyServer.class) {
                if (mInstance == null) {
                    mInstance = new SettingsProxyServer();
                }
            }
        }
        return mInstance;
    }

    /**
     * param.method is the method name and param.extras holds the arguments. Returns null when param
     * or its extras are null, or when dispatch yields no pair.
     */
    @Override
    public <T> Object syncInvoke(IInvokeErrHandler errHandler, CContext param, T... methodParams) {
        CContext paramObj = null;
        if (param != null && param.extras != null) {
            String methodName = param.method;
            Pair pair = SettingsManager.getInstance().dispatch(methodName, param.extras);
            if (pair != null) {
                Class valueClass = (Class)pair.first;
                Object value = pair.second;
                // Copies param by writing it to a Parcel and reading it back, so the result is set
                // on a new object while param itself is left unmodified.
                Parcel data = Parcel.obtain();
                param.writeToParcel(data, 0);
                // The read position must be reset to 0 after writing; otherwise createFromParcel
                // would start reading at the end of the data.
                data.setDataPosition(0);
                paramObj = CContext.CREATOR.createFromParcel(data);
                // The Parcel is released only after the copy has been built from it.
                data.recycle();
                paramObj.valueClass = valueClass;
                // The class recorded in the pair, e.g. int.class for getint, tells the caller how
                // to read value.
                paramObj.value = value;

                if (Global.debug) {
                    Logger.debug(TAG, "syncInvoke -> ret : " + (paramObj.value != null ? paramObj.value.toString() : "null"));
                }
            } else {
                if (Global.debug) {
                    Logger.debug(TAG, "syncInvoke -> pair is null");
                }
            }
        } else {
            if (Global.debug) {
                Logger.error(TAG, "syncInvoke -> error, param is null");
            }
        }

        return paramObj;
    }

    @Override
    public <T> Object asyncInvokeH(IInvokeErrHandler errHandler, CContext param) {
        // Asynchronous calls are not handled; the result is always null.
        return null;
    }

    @Override
    public <T> Object asyncInvoke(IInvokeErrHandler errHandler, CContext param, T... methodParams) {
        // Not handled either; always returns null.
        return null;
    }
}
