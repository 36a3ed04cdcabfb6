package com.tencent.nuclearcore.corerouter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

/**
 * The router's service across processes (bound from CDeliverService). Binder interface in the
 * form the aidl tool writes.
 */
public interface IGlobalInvoke extends IInterface {

    CContext invoke(IInvokeCallBack callBack, IInvokeErrHandler errHandler, CContext context) throws RemoteException;

    void sendMessage(Message message) throws RemoteException;

    void invokeErr(IInvokeErrHandler errHandler, CContext context) throws RemoteException;

    void invokeAsync(IInvokeCallBack callBack, IInvokeErrHandler errHandler, CContext context) throws RemoteException;

    abstract class Stub extends Binder implements IGlobalInvoke {
        private static final String DESCRIPTOR = "com.tencent.nuclearcore.corerouter.aidl.IGlobalInvoke";
        static final int TRANSACTION_invoke = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_invokeErr = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_invokeAsync = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGlobalInvoke asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IGlobalInvoke) {
                return (IGlobalInvoke) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static CContext readContext(Parcel data) {
            return data.readInt() != 0 ? CContext.CREATOR.createFromParcel(data) : null;
        }

        private static void writeContext(Parcel dest, CContext context) {
            if (context != null) {
                dest.writeInt(1);
                context.writeToParcel(dest, 0);
            } else {
                dest.writeInt(0);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_invoke: {
                    data.enforceInterface(DESCRIPTOR);
                    IInvokeCallBack callBack = IInvokeCallBack.Stub.asInterface(data.readStrongBinder());
                    IInvokeErrHandler errHandler = IInvokeErrHandler.Stub.asInterface(data.readStrongBinder());
                    CContext result = invoke(callBack, errHandler, readContext(data));
                    reply.writeNoException();
                    writeContext(reply, result);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    Message message = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                    sendMessage(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_invokeErr: {
                    data.enforceInterface(DESCRIPTOR);
                    IInvokeErrHandler errHandler = IInvokeErrHandler.Stub.asInterface(data.readStrongBinder());
                    invokeErr(errHandler, readContext(data));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_invokeAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    IInvokeCallBack callBack = IInvokeCallBack.Stub.asInterface(data.readStrongBinder());
                    IInvokeErrHandler errHandler = IInvokeErrHandler.Stub.asInterface(data.readStrongBinder());
                    invokeAsync(callBack, errHandler, readContext(data));
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGlobalInvoke {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public CContext invoke(IInvokeCallBack callBack, IInvokeErrHandler errHandler, CContext context) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    data.writeStrongBinder(errHandler != null ? errHandler.asBinder() : null);
                    writeContext(data, context);
                    remote.transact(TRANSACTION_invoke, data, reply, 0);
                    reply.readException();
                    return readContext(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendMessage(Message message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void invokeErr(IInvokeErrHandler errHandler, CContext context) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(errHandler != null ? errHandler.asBinder() : null);
                    writeContext(data, context);
                    remote.transact(TRANSACTION_invokeErr, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void invokeAsync(IInvokeCallBack callBack, IInvokeErrHandler errHandler, CContext context) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    data.writeStrongBinder(errHandler != null ? errHandler.asBinder() : null);
                    writeContext(data, context);
                    remote.transact(TRANSACTION_invokeAsync, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
