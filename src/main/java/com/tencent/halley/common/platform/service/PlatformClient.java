/*
 * Client end of the platform service: binds through PlatformServiceConnection, registers one
 * ClientCallbackAdapter under the callback key, and forwards each PlatformConnection call to the
 * remote service. A call goes out only on a live binding; otherwise it is dropped and a reconnect
 * is requested, and a remote call that throws tears the binding down and requests one too.
 * Reconnects run as the single ConnectTask on the Halley handler, gated by running and a
 * one-second spacing from lastConnectTime.
 */
package com.tencent.halley.common.platform.service;

import android.os.SystemClock;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.PlatformConnection;
import com.tencent.halley.common.platform.PlatformListener;

public final class PlatformClient
  implements PlatformConnection
{
  /**
   * Created once, so every registration after a reconnect hands the remote side the same binder.
   */
  private ClientCallback callback = new ClientCallbackAdapter(this);
  Runnable connectTask = new ConnectTask(this);
  /**
   * Volatile so the value ConnectTask writes is visible to whichever thread calls ensureConnected
   * or startConnection.
   */
  volatile boolean running = false;
  private PlatformServiceConnection serviceConnection;
  /**
   * Starts at 0, so the first startConnection passes the one-second check.
   */
  long lastConnectTime = 0L;
  PlatformListener listener;

  /**
   * Returns true at once, without registering again, when the current binding still has a service;
   * otherwise unbinds the stale binding, opens a new one with connect(5000) and registers the
   * callback only on success. Registration errors do not change the result.
   */
  final boolean bindRemoteService()
  {
    boolean connected = true;
    PlatformServiceConnection current = this.serviceConnection;
    if (current != null)
    {
      if (current.service != null)
        return connected;
      try
      {
        HalleyContext.getContext().unbindService(current);
        current.service = null;
      }
      catch (Throwable e)
      {
        // a stale connection that cannot be unbound is dropped anyway
      }
    }
    PlatformServiceConnection newConnection = new PlatformServiceConnection();
    // On failure the field keeps the old object, whose service is null, so the next attempt
    // unbinds it again before retrying.
    if (newConnection.connect(5000))
      this.serviceConnection = newConnection;
    else
      connected = false;
    if (connected)
    {
      try
      {
        this.serviceConnection.service.registerCallback(HalleyContext.getCallbackKey(), this.callback);
      }
      catch (Throwable e)
      {
        // registration failures are ignored
      }
    }
    return connected;
  }

  /**
   * True only when no connect is running and the binding has a service. With running true it
   * returns false and starts nothing; with no binding it requests a connect and still returns
   * false, so the current call is dropped.
   */
  private boolean ensureConnected()
  {
    boolean connected = false;
    if (!this.running)
    {
      PlatformServiceConnection current = this.serviceConnection;
      if ((current != null) && (current.service != null))
        connected = true;
      if (!connected)
        startConnection();
    }
    return connected;
  }

  /**
   * Unbinds and forgets the binding, then asks for a reconnect, which startConnection may still
   * skip under its one-second spacing.
   */
  private void unbindRemote()
  {
    try
    {
      if (this.serviceConnection != null)
      {
        PlatformServiceConnection current = this.serviceConnection;
        try
        {
          HalleyContext.getContext().unbindService(current);
          current.service = null;
        }
        catch (Throwable e)
        {
          // ignored, the connection is discarded below
        }
        this.serviceConnection = null;
      }
    }
    catch (Throwable e)
    {
      // ignored, a new connection is started below
    }
    startConnection();
  }

  @Override
  public final void requestSchedule()
  {
    if (ensureConnected())
    {
      try
      {
        this.serviceConnection.service.requestSchedule();
      }
      catch (Throwable e)
      {
        unbindRemote();
      }
    }
  }

  @Override
  public final void keepAlive()
  {
    if (ensureConnected())
    {
      try
      {
        this.serviceConnection.service.keepAlive();
      }
      catch (Throwable e)
      {
        unbindRemote();
      }
    }
  }

  @Override
  public final void refreshSettings()
  {
    if (ensureConnected())
    {
      try
      {
        this.serviceConnection.service.refreshSettings();
      }
      catch (Throwable e)
      {
        unbindRemote();
      }
    }
  }

  @Override
  public final void addAlias(String command)
  {
    if (ensureConnected())
    {
      try
      {
        this.serviceConnection.service.addAlias(command);
      }
      catch (Throwable e)
      {
        unbindRemote();
      }
    }
  }

  @Override
  public final void setPushEnabled(boolean flag)
  {
    if (ensureConnected())
    {
      try
      {
        this.serviceConnection.service.setPushEnabled(flag);
      }
      catch (Throwable e)
      {
        unbindRemote();
      }
    }
  }

  @Override
  public final void syncState(int id)
  {
    if (ensureConnected())
    {
      try
      {
        this.serviceConnection.service.syncState(id);
      }
      catch (Throwable e)
      {
        unbindRemote();
      }
    }
  }

  @Override
  public final void addTag(String key)
  {
    if (ensureConnected())
    {
      try
      {
        this.serviceConnection.service.addTag(key);
      }
      catch (Throwable e)
      {
        unbindRemote();
      }
    }
  }

  @Override
  public final void setToken(String message)
  {
    if (ensureConnected())
    {
      try
      {
        this.serviceConnection.service.setToken(message);
      }
      catch (Throwable e)
      {
        unbindRemote();
      }
    }
  }

  @Override
  public final void setForeground(boolean enabled)
  {
    if (ensureConnected())
    {
      try
      {
        this.serviceConnection.service.setForeground(enabled);
      }
      catch (Throwable e)
      {
        unbindRemote();
      }
    }
  }

  @Override
  public final void setListener(PlatformListener listener)
  {
    this.listener = listener;
  }

  /**
   * removeCallbacks drops a queued ConnectTask first, so at most one waits in the queue. Example:
   * last attempt at 10000 ms and now 10600 gives 600 < 1000, so nothing is posted; from 11000 on
   * it posts.
   */
  @Override
  public final void startConnection()
  {
    HalleyLog.info("halley-cloud-PlatformClient", "startPlatformConnection..." + HalleyContext.getCallbackKey());
    if ((!this.running) && (SystemClock.elapsedRealtime() - this.lastConnectTime >= 1000L))
    {
      HalleyContext.getHandler().removeCallbacks(this.connectTask);
      HalleyContext.getHandler().post(this.connectTask);
    }
  }
}
