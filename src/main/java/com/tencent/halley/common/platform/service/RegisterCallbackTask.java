/*
 * Registers a remote client's callback with the PlatformCallbackDispatcher singleton, which
 * PlatformInitTask also installs as the connection's listener.
 */
package com.tencent.halley.common.platform.service;

final class RegisterCallbackTask
  implements Runnable
{
  private String key;
  private ClientCallback callback;

  RegisterCallbackTask(PlatformStub stub, String key, ClientCallback callback)
  {
    this.key = key;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    PlatformCallbackDispatcher.getInstance().register(this.callback);
  }
}
