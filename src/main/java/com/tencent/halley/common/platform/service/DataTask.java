/*
 * Runs on the Halley handler and passes the key, bytes and source from a remote onData call to the
 * listener of the adapter's PlatformClient, read when the task runs.
 */
package com.tencent.halley.common.platform.service;

final class DataTask
  implements Runnable
{
  private ClientCallbackAdapter outer;
  private String key;
  private byte[] data;
  private String source;

  DataTask(ClientCallbackAdapter outer, String key, byte[] data, String source)
  {
    this.outer = outer;
    this.key = key;
    this.data = data;
    this.source = source;
  }

  @Override
  public final void run()
  {
    this.outer.client.listener.onData(this.key, this.data, this.source);
  }
}
