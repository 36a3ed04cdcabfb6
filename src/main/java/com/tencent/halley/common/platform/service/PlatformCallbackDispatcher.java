/*
 * Fans out platform events to cross-process client callbacks through one shared instance. Each
 * listener method wraps its arguments in an invoker object and passes it to dispatch, which runs
 * it against the registered callbacks.
 */
package com.tencent.halley.common.platform.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.tencent.halley.common.platform.PlatformListener;

public final class PlatformCallbackDispatcher
        implements PlatformListener {
    private static PlatformCallbackDispatcher INSTANCE = new PlatformCallbackDispatcher();
    private RemoteCallbackList<ClientCallback> callbacks = new RemoteCallbackList<>();

    private PlatformCallbackDispatcher() {
    }

    public static PlatformCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * The lock keeps broadcasts from overlapping, because a RemoteCallbackList allows one open
     * broadcast at a time. Both exits call finishBroadcast to close it.
     */
    private void dispatch(ClientInvoker invoker) {
        synchronized (this.callbacks) {
            // Walks from the last entry down. A RemoteException from one client is logged and
            // skipped, but any other Throwable ends the walk and leaves the lower indexes
            // unvisited.
            int i = this.callbacks.beginBroadcast();
            while (true) {
                i--;
                if (i < 0) {
                    this.callbacks.finishBroadcast();
                    return;
                }
                try {
                    invoker.invoke(this.callbacks.getBroadcastItem(i));
                } catch (RemoteException localRemoteException) {
                    localRemoteException.printStackTrace();
                } catch (Throwable localThrowable) {
                    this.callbacks.finishBroadcast();
                    return;
                }
            }
        }
    }

    @Override
    public final void onData(String key, byte[] data, String extra) {
        dispatch(new ClientDataCall(this, key, data, extra));
    }

    @Override
    public final void onMessage(String message) {
        dispatch(new ClientStringCall(this, message));
    }

    @Override
    public final void onPair(String key, String value) {
        dispatch(new ClientPairCall(this, key, value));
    }

    @Override
    public final void onConnected() {
    }

    public final void register(ClientCallback callback) {
        this.callbacks.register(callback);
    }

    static abstract interface ClientInvoker {
        public abstract void invoke(ClientCallback callback)
                throws RemoteException;
    }
}
