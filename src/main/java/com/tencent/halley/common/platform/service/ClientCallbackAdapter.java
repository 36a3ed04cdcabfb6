/*
 * Implements the three callbacks by capturing the arguments in a DataTask, MessageTask or PairTask
 * and posting it to the Halley handler, so the binder thread returns at once and the client's
 * listener runs on the handler thread.
 */
package com.tencent.halley.common.platform.service;

import com.tencent.halley.common.HalleyContext;

final class ClientCallbackAdapter extends ClientCallback.ClientCallbackStub
{
  final PlatformClient client;

  ClientCallbackAdapter(PlatformClient client)
  {
    this.client = client;
  }

  @Override
  public final void onData(String key, byte[] data, String source)
  {
    HalleyContext.getHandler().post(new DataTask(this, key, data, source));
  }

  @Override
  public final void onMessage(String message)
  {
    HalleyContext.getHandler().post(new MessageTask(this, message));
  }

  @Override
  public final void onPair(String key, String value)
  {
    HalleyContext.getHandler().post(new PairTask(this, key, value));
  }
}
