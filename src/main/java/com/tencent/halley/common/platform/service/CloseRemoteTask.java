package com.tencent.halley.common.platform.service;

/**
 * Runs connection.requestSchedule on the handler for a remote requestSchedule call.
 */
final class CloseRemoteTask
  implements Runnable
{
  private PlatformStub stub;

  CloseRemoteTask(PlatformStub stub)
  {
    this.stub = stub;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.requestSchedule();
  }
}
