package com.tencent.halley.common.platform.service;

/**
 * Runs connection.keepAlive on the handler for a remote keepAlive call.
 */
final class KeepAliveTask
  implements Runnable
{
  private PlatformStub stub;

  KeepAliveTask(PlatformStub stub)
  {
    this.stub = stub;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.keepAlive();
  }
}
