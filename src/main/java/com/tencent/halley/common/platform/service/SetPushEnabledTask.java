package com.tencent.halley.common.platform.service;

/**
 * Passes the flag from a remote setPushEnabled call to connection.setPushEnabled on the handler.
 */
final class SetPushEnabledTask
  implements Runnable
{
  private PlatformStub stub;
  private boolean flag;

  SetPushEnabledTask(PlatformStub stub, boolean flag)
  {
    this.stub = stub;
    this.flag = flag;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.setPushEnabled(this.flag);
  }
}
