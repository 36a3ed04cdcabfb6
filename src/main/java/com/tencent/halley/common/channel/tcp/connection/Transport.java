/*
 * Hands out SocketConnections through take, which may block and be interrupted, and takes
 * per-address outcomes through reportResult.
 */
package com.tencent.halley.common.channel.tcp.connection;

import com.tencent.halley.common.util.AccessAddress;
import com.tencent.halley.common.util.access.AccessInfo;

import java.util.List;
import java.util.Map;

public interface Transport {

    SocketConnection take() throws InterruptedException;

    void reportResult(AccessAddress address, boolean succeeded, int errorCode);

    void clear();

    AccessInfo getInfo();

    List<Map<String, String>> getReports();
}
