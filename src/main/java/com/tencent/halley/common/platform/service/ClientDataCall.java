package com.tencent.halley.common.platform.service;

import android.os.RemoteException;

/**
 * One event is shared by every client in a broadcast. The same name, byte array and type are
 * passed to each callback.
 */
final class ClientDataCall
        implements PlatformCallbackDispatcher.ClientInvoker {
    private byte[] data;
    private String name;
    private String type;

    ClientDataCall(PlatformCallbackDispatcher paramPlatformCallbackDispatcher, String paramString1, byte[] paramArrayOfByte, String paramString2) {
        this.name = paramString1;
        this.data = paramArrayOfByte;
        this.type = paramString2;
    }

    @Override
    public final void invoke(ClientCallback paramClientCallback)
            throws RemoteException {
        paramClientCallback.onData(this.name, this.data, this.type);
    }
}
