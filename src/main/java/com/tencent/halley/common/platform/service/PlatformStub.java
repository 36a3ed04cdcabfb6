package com.tencent.halley.common.platform.service;

import com.tencent.halley.common.HalleyContext;

/**
 * Server-side binder. Each call arrives on a binder thread and is posted to the Halley handler, so
 * it returns before the work runs and connection is touched only on that thread. Remote names
 * differ from the tasks they post: reset closes, flush pauses, shutdown resumes.
 */
final class PlatformStub extends PlatformServiceAidl.PlatformServiceStub
{
  final PlatformService service;

  PlatformStub(PlatformService service)
  {
    this.service = service;
  }

  @Override
  public final void registerCallback(String key, ClientCallback callback)
  {
    HalleyContext.getHandler().post(new RegisterCallbackTask(this, key, callback));
  }

  @Override
  public final void reset()
  {
    HalleyContext.getHandler().post(new CloseRemoteTask(this));
  }

  @Override
  public final void flush()
  {
    HalleyContext.getHandler().post(new PauseRemoteTask(this));
  }

  @Override
  public final void setEnabled(boolean flag)
  {
    HalleyContext.getHandler().post(new SendFlagTask(this, flag));
  }

  @Override
  public final void setDebugMode(boolean enabled)
  {
    HalleyContext.getHandler().post(new SetEnabledTask(this, enabled));
  }

  @Override
  public final void setConfig(String key)
  {
    HalleyContext.getHandler().post(new SendKeyTask(this, key));
  }

  @Override
  public final void removeUserKey(String command)
  {
    HalleyContext.getHandler().post(new SendCommandTask(this, command));
  }

  @Override
  public final void setUserKey(String message)
  {
    HalleyContext.getHandler().post(new SendMessageTask(this, message));
  }

  @Override
  public final void shutdown()
  {
    HalleyContext.getHandler().post(new ResumeRemoteTask(this));
  }

  @Override
  public final void setLogLevel(int id)
  {
    HalleyContext.getHandler().post(new SendIdTask(this, id));
  }
}
