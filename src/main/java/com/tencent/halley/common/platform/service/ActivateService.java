/*
 * Start-only service that answers one activation action by posting a PushMessageTask to the Halley
 * handler, so the intent is processed off onStartCommand; onBind returns null, so clients cannot
 * bind to it.
 */
package com.tencent.halley.common.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;

public class ActivateService extends Service
{
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public void onCreate()
  {
    HalleyLog.info("halley-cloud-ActivateService", "ActivateService onCreate");
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // Null intents and any other action are ignored.
    if ((intent != null) && ("com.tencent.halley.Action.Activate".equals(intent.getAction())))
      HalleyContext.getHandler().post(new PushMessageTask(this, intent));
    // Not sticky: the system does not recreate the service after killing it.
    return START_NOT_STICKY;
  }
}
