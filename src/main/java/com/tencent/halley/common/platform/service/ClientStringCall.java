/*
 * Holds one message string for the callback dispatcher, which passes it to onMessage on each
 * client callback it visits in a broadcast.
 */
package com.tencent.halley.common.platform.service;

import android.os.RemoteException;

final class ClientStringCall
        implements PlatformCallbackDispatcher.ClientInvoker {
    private String value;

    ClientStringCall(PlatformCallbackDispatcher dispatcher, String value) {
        this.value = value;
    }

    @Override
    public final void invoke(ClientCallback callback)
            throws RemoteException {
        callback.onMessage(this.value);
    }
}
