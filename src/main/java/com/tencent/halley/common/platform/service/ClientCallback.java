/*
 * Declares three remote callbacks and their Binder plumbing: Proxy writes the interface token and
 * arguments into a Parcel and sends a numbered transaction, and ClientCallbackStub checks the
 * token, reads the arguments back in the same order and calls the matching method of a subclass.
 * Codes map as 1 onMessage, 2 onData, 3 onPair.
 */
package com.tencent.halley.common.platform.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for callbacks from the platform service. Stub and Proxy must agree on the
 * descriptor string, the transaction codes and the field order inside each Parcel.
 */
public abstract interface ClientCallback extends IInterface
{
  /**
   * Transaction 2; key, byte array and source travel in that order.
   */
  public abstract void onData(String key, byte[] data, String source)
    throws RemoteException;

  /**
   * Transaction 1; carries only the message string.
   */
  public abstract void onMessage(String message)
    throws RemoteException;

  /**
   * Transaction 3; key first, then value.
   */
  public abstract void onPair(String key, String value)
    throws RemoteException;

  /**
   * Receiving side; attachInterface ties the descriptor to this object so a caller in the same
   * process can get it directly instead of through a Proxy.
   */
  public static abstract class ClientCallbackStub extends Binder
    implements ClientCallback
  {
    public ClientCallbackStub()
    {
      attachInterface(this, "com.tencent.halley.common.platform.service.PlatformClientCallback");
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Each known code first calls enforceInterface, which rejects a Parcel whose token differs
     * from the descriptor, then reads the arguments, runs the callback and writes the no-exception
     * header that Proxy's readException expects. Unknown codes fall back to Binder's own handling.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled = true;
      switch (code)
      {
      case 1:
        data.enforceInterface("com.tencent.halley.common.platform.service.PlatformClientCallback");
        onMessage(data.readString());
        reply.writeNoException();
        break;
      case 2:
        data.enforceInterface("com.tencent.halley.common.platform.service.PlatformClientCallback");
        // Java evaluates arguments left to right, so the reads run key, bytes, source, matching
        // the writes in Proxy.onData.
        onData(data.readString(), data.createByteArray(), data.readString());
        reply.writeNoException();
        break;
      case 3:
        data.enforceInterface("com.tencent.halley.common.platform.service.PlatformClientCallback");
        onPair(data.readString(), data.readString());
        reply.writeNoException();
        break;
      // Answered with the descriptor.
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("com.tencent.halley.common.platform.service.PlatformClientCallback");
        break;
      default:
        handled = super.onTransact(code, data, reply, flags);
        break;
      }
      return handled;
    }

    /**
     * Sending side for a remote IBinder; each method blocks in transact until the stub returns,
     * because flags is 0 rather than one-way.
     */
    static final class Proxy
      implements ClientCallback
    {
      private IBinder remote;

      Proxy(IBinder remote)
      {
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder()
      {
        return this.remote;
      }

      @Override
      public final void onData(String key, byte[] bytes, String source)
        throws RemoteException
      {
        // Both Parcels come from the pool and go back in the finally block even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformClientCallback");
          data.writeString(key);
          data.writeByteArray(bytes);
          data.writeString(source);
          this.remote.transact(2, data, reply, 0);
          // Rethrows an exception the stub recorded in the reply; after writeNoException it
          // returns normally.
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void onMessage(String message)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformClientCallback");
          data.writeString(message);
          this.remote.transact(1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void onPair(String key, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.halley.common.platform.service.PlatformClientCallback");
          data.writeString(key);
          data.writeString(value);
          this.remote.transact(3, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
