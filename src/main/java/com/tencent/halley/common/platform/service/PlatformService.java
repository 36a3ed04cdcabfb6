/*
 * Bindable service that hosts the platform connection: onCreate refuses to run unless HalleyAgent
 * has been initialised in this process, then posts PlatformInitTask to create the connection, and
 * every bind receives the same PlatformStub, whose tasks drive that connection.
 */
package com.tencent.halley.common.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.halley.HalleyAgent;
import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.PlatformConnection;
import com.tencent.halley.common.platform.PlatformUtil;

public class PlatformService extends Service
{
  /**
   * Null until PlatformInitTask runs; written and read only by tasks on the Halley handler.
   */
  PlatformConnection connection;
  private PlatformServiceAidl.PlatformServiceStub binder = new PlatformStub(this);

  @Override
  public IBinder onBind(Intent intent)
  {
    HalleyLog.info("halley-cloud-PlatformService", "onBind intent package:" + intent.getPackage() + ",component:" + intent.getComponent());
    return this.binder;
  }

  @Override
  public void onCreate()
  {
    if (!HalleyAgent.isInit())
      throw new RuntimeException("PlatformService onCreate Failed:Need call HalleyAgent.init on PlatformService process:" + PlatformUtil.getProcessName(this));
    // Deferred to the handler so onCreate returns quickly; binder calls that arrive sooner are
    // posted to the same handler after this task.
    HalleyContext.getHandler().post(new PlatformInitTask(this));
    super.onCreate();
  }

  @Override
  public void onDestroy()
  {
    HalleyLog.info("halley-cloud-PlatformService", "onDestroy from package:" + getPackageName() + ",pid:" + android.os.Process.myPid() + ",pname:" + PlatformUtil.getProcessName(HalleyContext.getContext()));
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // Start requests do no work here; the service is used through binding.
    return START_NOT_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    HalleyLog.info("halley-cloud-PlatformService", "onUnbind");
    return super.onUnbind(intent);
  }
}
