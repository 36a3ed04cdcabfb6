/*
 * Defines the cross-process interface of the platform service and its binder plumbing. A caller in
 * another process gets a PlatformServiceProxy from asInterface. Each proxy method writes the
 * interface token and arguments into a Parcel, sends them under a fixed transaction code and
 * rethrows any exception read from the reply. On the service side, onTransact in
 * PlatformServiceStub reverses this: it checks the token, reads the arguments in the same order,
 * calls the abstract method the service implements and writes an exception-free reply header.
 * Argument order and transaction codes must match on both sides, or calls reach the wrong method
 * or misread data.
 */
package com.tencent.halley.common.platform.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method is synchronous: the proxy waits for the reply, and callers may get a
 * RemoteException when the binder fails or the service process dies.
 */
public abstract interface PlatformServiceAidl extends IInterface {
    public abstract void keepAlive() throws RemoteException;

    public abstract void registerCallback(String paramString, ClientCallback paramClientCallback) throws RemoteException;

    public abstract void addAlias(String paramString) throws RemoteException;

    public abstract void requestSchedule() throws RemoteException;

    public abstract void addTag(String paramString) throws RemoteException;

    public abstract void setForeground(boolean paramBoolean) throws RemoteException;

    public abstract void setPushEnabled(boolean paramBoolean) throws RemoteException;

    public abstract void syncState(int paramInt) throws RemoteException;

    public abstract void setToken(String paramString) throws RemoteException;

    public abstract void refreshSettings() throws RemoteException;

    /**
     * Base class the service extends. It supplies asBinder and onTransact and leaves the ten
     * interface methods to the subclass.
     */
    public static abstract class PlatformServiceStub extends Binder implements PlatformServiceAidl {
        public PlatformServiceStub() {
            // Attaching under the descriptor lets queryLocalInterface on this binder, in the same
            // process, hand back this object so asInterface can skip the proxy.
            attachInterface(this, "com.tencent.halley.common.platform.service.PlatformServiceAidl");
        }

        /**
         * Client-side implementation that turns each interface call into a binder transaction on
         * the wrapped remote binder; it holds no other state.
         */
        static final class PlatformServiceProxy implements PlatformServiceAidl {
            private IBinder mRemote;

            PlatformServiceProxy(IBinder paramIBinder) {
                this.mRemote = paramIBinder;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the wrapped binder, so writing this proxy into a parcel sends the
                // original remote object.
                return this.mRemote;
            }

            @Override
            public final void keepAlive() throws RemoteException {
                // Both parcels come from the system pool and are returned in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token lets the stub's enforceInterface reject a parcel meant for another
                    // interface.
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    // Flag 0 makes this a two-way call: the thread blocks until the service's
                    // onTransact returns and fills the reply.
                    this.mRemote.transact(8, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply. After
                    // writeNoException it only consumes the header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerCallback(String paramString, ClientCallback paramClientCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    // The string goes first, matching the stub's readString before
                    // readStrongBinder.
                    data.writeString(paramString);
                    // A null callback travels as a null binder, which the stub turns back into a
                    // null ClientCallback before calling registerCallback.
                    data.writeStrongBinder(paramClientCallback != null ? paramClientCallback.asBinder() : null);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void addAlias(String paramString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    data.writeString(paramString);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void requestSchedule() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void addTag(String paramString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    data.writeString(paramString);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setForeground(boolean paramBoolean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    // Booleans go as ints, true as 1 and false as 0; the stub treats any nonzero
                    // value as true.
                    data.writeInt(paramBoolean ? 1 : 0);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setPushEnabled(boolean paramBoolean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    data.writeInt(paramBoolean ? 1 : 0);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void syncState(int paramInt) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    // The int is sent unchanged; the stub reads it back with readInt and passes it
                    // straight on.
                    data.writeInt(paramInt);
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setToken(String paramString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    data.writeString(paramString);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void refreshSettings() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder, the service object itself when the binder lives in this
         * process, and otherwise a new proxy that marshals every call.
         */
        public static PlatformServiceAidl asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            // queryLocalInterface finds only an object attached in this process with this exact
            // descriptor, so a binder from another process yields null here.
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
            // The instanceof check guards against a local object attached under the same
            // descriptor that does not implement this interface.
            if ((localIInterface != null) && ((localIInterface instanceof PlatformServiceAidl))) {
                return (PlatformServiceAidl) localIInterface;
            }
            // Each call with a remote binder builds a fresh proxy around it.
            return new PlatformServiceProxy(paramIBinder);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder, so handing it out exposes onTransact to callers.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Stays true for every code handled here; only unknown codes take the value returned
            // by Binder.onTransact.
            boolean bool = true;
            // These codes must match the ones the proxy sends: 1 registerCallback, 2 setToken, 3
            // setPushEnabled, 4 addAlias, 5 addTag, 6 setForeground, 7 refreshSettings, 8
            // keepAlive, 9 requestSchedule, 10 syncState.
            switch (code) {
                case 1: {
                    // enforceInterface throws SecurityException when the token does not match,
                    // before any argument is read.
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    String key = data.readString();
                    // Arguments are read in the order the proxy wrote them: the string first, then
                    // the callback binder.
                    IBinder localIBinder = data.readStrongBinder();
                    ClientCallback localClientCallback;
                    if (localIBinder == null) {
                        localClientCallback = null;
                    } else {
                        // A callback from the same process is used directly. A binder from another
                        // process is wrapped in the callback's proxy, so calls on it become
                        // transactions.
                        IInterface localIInterface = localIBinder.queryLocalInterface("com.tencent.halley.common.platform.service.PlatformClientCallback");
                        if ((localIInterface != null) && ((localIInterface instanceof ClientCallback)))
                            localClientCallback = (ClientCallback) localIInterface;
                        else
                            localClientCallback = new ClientCallback.ClientCallbackStub.Proxy(localIBinder);
                    }
                    registerCallback(key, localClientCallback);
                    // Writes the empty exception header that the proxy's readException expects at
                    // the start of the reply.
                    reply.writeNoException();
                    break;
                }
                case 2:
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    setToken(data.readString());
                    reply.writeNoException();
                    break;
                case 3:
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    // Any nonzero int means true, the reverse of the proxy's 1-or-0 encoding.
                    setPushEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                case 4:
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    addAlias(data.readString());
                    reply.writeNoException();
                    break;
                case 5:
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    addTag(data.readString());
                    reply.writeNoException();
                    break;
                case 6:
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    setForeground(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                case 7:
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    refreshSettings();
                    reply.writeNoException();
                    break;
                case 8:
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    keepAlive();
                    reply.writeNoException();
                    break;
                case 9:
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    requestSchedule();
                    reply.writeNoException();
                    break;
                case 10:
                    data.enforceInterface("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    // The int reaches syncState as sent, negative values included.
                    syncState(data.readInt());
                    reply.writeNoException();
                    break;
                // Replies with the descriptor alone, with no enforceInterface check and no
                // exception header.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.tencent.halley.common.platform.service.PlatformServiceAidl");
                    break;
                default:
                    // Unknown codes go to Binder.onTransact, which answers the framework's own
                    // codes and returns false for the rest, so the caller's transact returns
                    // false.
                    bool = super.onTransact(code, data, reply, flags);
                    break;
            }
            return bool;
        }
    }
}
