/*
 * Finishes PlatformService start-up on the Halley handler: logs package, pid and process name,
 * stores a new connection from PlatformFactory on the service, points its listener at the
 * PlatformCallbackDispatcher singleton and only then starts it, so callbacks raised by the
 * connection already have a listener.
 */
package com.tencent.halley.common.platform.service;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.PlatformFactory;
import com.tencent.halley.common.platform.PlatformUtil;

final class PlatformInitTask
  implements Runnable
{
  private PlatformService service;

  PlatformInitTask(PlatformService service)
  {
    this.service = service;
  }

  @Override
  public final void run()
  {
    HalleyLog.info("halley-cloud-PlatformService", "onCreate initTask from package:" + this.service.getPackageName() + ",pid:" + android.os.Process.myPid() + ",pname:" + PlatformUtil.getProcessName(HalleyContext.getContext()));
    this.service.connection = PlatformFactory.create();
    this.service.connection.setListener(PlatformCallbackDispatcher.getInstance());
    this.service.connection.startConnection();
  }
}
