/*
 * Base Runnable for network tasks, holding the request id, the JCE request and the listener, with
 * an abstract cancel.
 */
package com.tencent.nuclearcore.halleyservice.access;

import com.tencent.nuclearcore.halleyservice.jce.Request;

public abstract class NetworkTask implements Runnable {

  public int requestId = -1;
  public Request request;
  public NetworkListener listener;

  public abstract void cancel();

}
