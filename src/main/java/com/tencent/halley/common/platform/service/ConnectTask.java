/*
 * Runs one bind attempt on the handler for PlatformClient: running stays true for its duration so
 * startConnection and ensureConnected back off, and the finally block clears it and calls
 * onConnected only after a successful bind.
 */
package com.tencent.halley.common.platform.service;

import android.os.SystemClock;

import com.tencent.halley.common.HalleyContext;

final class ConnectTask
  implements Runnable
{
  private PlatformClient client;

  ConnectTask(PlatformClient client)
  {
    this.client = client;
  }

  @Override
  public final void run()
  {
    this.client.running = true;
    boolean connected = false;
    try
    {
      connected = this.client.bindRemoteService();
      HalleyContext.getHandler().removeCallbacks(this.client.connectTask);
      this.client.lastConnectTime = SystemClock.elapsedRealtime();
    }
    finally
    {
      this.client.running = false;
      if (connected)
        this.client.listener.onConnected();
    }
  }
}
