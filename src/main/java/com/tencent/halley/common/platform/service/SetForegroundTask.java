package com.tencent.halley.common.platform.service;

/**
 * Passes the flag from a remote setForeground call to connection.setForeground on the handler.
 */
final class SetForegroundTask
  implements Runnable
{
  private PlatformStub stub;
  private boolean enabled;

  SetForegroundTask(PlatformStub stub, boolean enabled)
  {
    this.stub = stub;
    this.enabled = enabled;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.setForeground(this.enabled);
  }
}
