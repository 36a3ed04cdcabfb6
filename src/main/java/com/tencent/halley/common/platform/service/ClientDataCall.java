/*
 * Wraps one data event's name, bytes and type so the callback dispatcher can deliver them through
 * onData to each client callback it visits.
 */
package com.tencent.halley.common.platform.service;

import android.os.RemoteException;

final class ClientDataCall
        implements PlatformCallbackDispatcher.ClientInvoker {
    private byte[] data;
    private String name;
    private String type;

    ClientDataCall(PlatformCallbackDispatcher dispatcher, String name, byte[] data, String type) {
        this.name = name;
        this.data = data;
        this.type = type;
    }

    @Override
    public final void invoke(ClientCallback callback)
            throws RemoteException {
        callback.onData(this.name, this.data, this.type);
    }
}
