package com.tencent.halley.common.platform.service;

/**
 * Passes the string from a remote addTag call to connection.addTag on the handler.
 */
final class AddTagTask
  implements Runnable
{
  private PlatformStub stub;
  private String key;

  AddTagTask(PlatformStub stub, String key)
  {
    this.stub = stub;
    this.key = key;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.addTag(this.key);
  }
}
