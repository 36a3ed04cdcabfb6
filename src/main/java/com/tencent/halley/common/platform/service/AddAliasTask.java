package com.tencent.halley.common.platform.service;

/**
 * Passes the string from a remote addAlias call to connection.addAlias on the handler.
 */
final class AddAliasTask
  implements Runnable
{
  private PlatformStub stub;
  private String command;

  AddAliasTask(PlatformStub stub, String command)
  {
    this.stub = stub;
    this.command = command;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.addAlias(this.command);
  }
}
