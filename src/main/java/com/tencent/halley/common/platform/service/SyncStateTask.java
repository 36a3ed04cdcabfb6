package com.tencent.halley.common.platform.service;

/**
 * Passes the id from a remote syncState call to connection.syncState on the handler.
 */
final class SyncStateTask
  implements Runnable
{
  private PlatformStub stub;
  private int id;

  SyncStateTask(PlatformStub stub, int id)
  {
    this.stub = stub;
    this.id = id;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.syncState(this.id);
  }
}
