package com.tencent.halley.common.channel.http;

import com.tencent.halley.common.channel.AccessStrategy;

/**
 * Which hosts go through the access proxy: the proxy domains the access scheduler was given.
 */
public final class ProxyPolicy {
    public boolean shouldUseProxy(String host) {
        return host != null && AccessStrategy.isProxyDomain(host);
    }
}
