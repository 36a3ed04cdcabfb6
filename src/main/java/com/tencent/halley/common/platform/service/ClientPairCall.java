/*
 * Carries a code and summary pair for the callback dispatcher, which replays it as an onPair call
 * on each client callback it visits during a broadcast.
 */
package com.tencent.halley.common.platform.service;

import android.os.RemoteException;

final class ClientPairCall
        implements PlatformCallbackDispatcher.ClientInvoker {
    private String code;
    private String summary;

    ClientPairCall(PlatformCallbackDispatcher dispatcher, String code, String summary) {
        this.code = code;
        this.summary = summary;
    }

    @Override
    public final void invoke(ClientCallback callback)
            throws RemoteException {
        callback.onPair(this.code, this.summary);
    }
}
