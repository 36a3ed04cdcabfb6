package com.tencent.halley.common.platform.service;

/**
 * Passes the string from a remote setToken call to connection.setToken on the handler.
 */
final class SetTokenTask
  implements Runnable
{
  private PlatformStub stub;
  private String message;

  SetTokenTask(PlatformStub stub, String message)
  {
    this.stub = stub;
    this.message = message;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.setToken(this.message);
  }
}
