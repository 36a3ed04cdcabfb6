/*
 * Turns each remote PlatformServiceAidl call into a task holding this stub and the call's
 * arguments and queues it. Every method returns before the task runs, so results or failures of
 * the connection call never reach the remote caller.
 */
package com.tencent.halley.common.platform.service;

import com.tencent.halley.common.HalleyContext;

/**
 * Server-side binder. Each call arrives on a binder thread and is posted to the Halley handler, so
 * it returns before the work runs and connection is touched only on that thread.
 */
final class PlatformStub extends PlatformServiceAidl.PlatformServiceStub
{
  /**
   * Tasks read service.connection when they run, not when queued, so they use the connection
   * PlatformInitTask installed.
   */
  final PlatformService service;

  PlatformStub(PlatformService service)
  {
    this.service = service;
  }

  @Override
  public final void registerCallback(String key, ClientCallback callback)
  {
    // The callback goes to the dispatcher on the handler, not to the connection.
    HalleyContext.getHandler().post(new RegisterCallbackTask(this, key, callback));
  }

  @Override
  public final void requestSchedule()
  {
    HalleyContext.getHandler().post(new RequestScheduleTask(this));
  }

  @Override
  public final void keepAlive()
  {
    HalleyContext.getHandler().post(new KeepAliveTask(this));
  }

  @Override
  public final void setPushEnabled(boolean flag)
  {
    HalleyContext.getHandler().post(new SetPushEnabledTask(this, flag));
  }

  @Override
  public final void setForeground(boolean enabled)
  {
    HalleyContext.getHandler().post(new SetForegroundTask(this, enabled));
  }

  @Override
  public final void addTag(String key)
  {
    HalleyContext.getHandler().post(new AddTagTask(this, key));
  }

  @Override
  public final void addAlias(String command)
  {
    HalleyContext.getHandler().post(new AddAliasTask(this, command));
  }

  @Override
  public final void setToken(String message)
  {
    HalleyContext.getHandler().post(new SetTokenTask(this, message));
  }

  @Override
  public final void refreshSettings()
  {
    HalleyContext.getHandler().post(new RefreshSettingsTask(this));
  }

  @Override
  public final void syncState(int id)
  {
    HalleyContext.getHandler().post(new SyncStateTask(this, id));
  }
}
