/*
 * Handler-side half of onPair: delivers the key and value to the PlatformClient listener in the
 * order they arrived.
 */
package com.tencent.halley.common.platform.service;

final class PairTask
  implements Runnable
{
  private ClientCallbackAdapter outer;
  private String key;
  private String value;

  PairTask(ClientCallbackAdapter outer, String key, String value)
  {
    this.outer = outer;
    this.key = key;
    this.value = value;
  }

  @Override
  public final void run()
  {
    this.outer.client.listener.onPair(this.key, this.value);
  }
}
