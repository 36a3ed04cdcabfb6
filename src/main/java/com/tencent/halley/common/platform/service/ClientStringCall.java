package com.tencent.halley.common.platform.service;

import android.os.RemoteException;

/**
 * Delivers one message string to each client in turn. The dispatcher argument is not kept.
 */
final class ClientStringCall
        implements PlatformCallbackDispatcher.ClientInvoker {
    private String value;

    ClientStringCall(PlatformCallbackDispatcher paramPlatformCallbackDispatcher, String paramString) {
        this.value = paramString;
    }

    @Override
    public final void invoke(ClientCallback paramClientCallback)
            throws RemoteException {
        paramClientCallback.onMessage(this.value);
    }
}
