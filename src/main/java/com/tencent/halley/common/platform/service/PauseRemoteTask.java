package com.tencent.halley.common.platform.service;

/**
 * Runs connection.keepAlive on the handler for a remote keepAlive call.
 */
final class PauseRemoteTask
  implements Runnable
{
  private PlatformStub stub;

  PauseRemoteTask(PlatformStub stub)
  {
    this.stub = stub;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.keepAlive();
  }
}
