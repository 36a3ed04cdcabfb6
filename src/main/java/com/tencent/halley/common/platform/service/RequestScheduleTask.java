package com.tencent.halley.common.platform.service;

/**
 * Runs connection.requestSchedule on the handler for a remote requestSchedule call.
 */
final class RequestScheduleTask
  implements Runnable
{
  private PlatformStub stub;

  RequestScheduleTask(PlatformStub stub)
  {
    this.stub = stub;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.requestSchedule();
  }
}
