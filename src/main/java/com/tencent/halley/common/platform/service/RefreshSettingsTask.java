package com.tencent.halley.common.platform.service;

/**
 * Runs connection.refreshSettings on the handler for a remote refreshSettings call.
 */
final class RefreshSettingsTask
  implements Runnable
{
  private PlatformStub stub;

  RefreshSettingsTask(PlatformStub stub)
  {
    this.stub = stub;
  }

  @Override
  public final void run()
  {
    this.stub.service.connection.refreshSettings();
  }
}
