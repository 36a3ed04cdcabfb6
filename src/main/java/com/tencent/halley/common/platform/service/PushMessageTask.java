/*
 * Handler-side work for ActivateService: writes two development log lines and passes the
 * activation intent to HalleyUtils.handleAppMessage.
 */
package com.tencent.halley.common.platform.service;

import android.content.Intent;

import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.util.HalleyUtils;

final class PushMessageTask
  implements Runnable
{
  private Intent intent;

  PushMessageTask(ActivateService service, Intent intent)
  {
    this.intent = intent;
  }

  @Override
  public final void run()
  {
    DevLog.logStart("0-push-message", "OnPush message and pulled by Other");
    DevLog.logInfo("0-push-message", "try to analyse intent from other app");
    HalleyUtils.handleAppMessage(this.intent);
  }
}
