/*
 * Handler-side half of onMessage: hands the message string to the PlatformClient listener when the
 * task runs.
 */
package com.tencent.halley.common.platform.service;

final class MessageTask
  implements Runnable
{
  private ClientCallbackAdapter outer;
  private String message;

  MessageTask(ClientCallbackAdapter outer, String message)
  {
    this.outer = outer;
    this.message = message;
  }

  @Override
  public final void run()
  {
    this.outer.client.listener.onMessage(this.message);
  }
}
