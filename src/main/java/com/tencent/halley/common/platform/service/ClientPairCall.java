package com.tencent.halley.common.platform.service;

import android.os.RemoteException;

/**
 * Carries a code and summary pair, passed unchanged to each client's onPair.
 */
final class ClientPairCall
        implements PlatformCallbackDispatcher.ClientInvoker {
    private String code;
    private String summary;

    ClientPairCall(PlatformCallbackDispatcher paramPlatformCallbackDispatcher, String paramString1, String paramString2) {
        this.code = paramString1;
        this.summary = paramString2;
    }

    @Override
    public final void invoke(ClientCallback paramClientCallback)
            throws RemoteException {
        paramClientCallback.onPair(this.code, this.summary);
    }
}
