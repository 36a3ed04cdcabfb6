package com.tencent.halley.common.channel;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.util.AccessAddress;
import com.tencent.halley.common.util.AccessUtil;
import com.tencent.halley.common.util.access.AccessInfo;
import com.tencent.halley.common.util.access.DirectAccessProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chooses the addresses a connection tries, in order: the scheduled ones the access scheduler
 * stored for this connection's app id and the current network, then the access host itself
 * (PlatformUtil.getConnectHost, port setting default 18080). When the access host is set to
 * another server (HalleyContext.setAccessAddress) only that address is used. Failed addresses
 * are moved behind the others until they succeed again.
 */
public final class AccessStrategy {
    public static final int DEFAULT_PORT = 18080;
    private static final AccessStrategy INSTANCE = new AccessStrategy();
    private static volatile DirectAccessProvider provider;
    private static final Map<String, Integer> lastResults = new ConcurrentHashMap<>();

    private AccessStrategy() {
    }

    public static AccessStrategy getDefault() {
        return INSTANCE;
    }

    public static void setProvider(DirectAccessProvider p) {
        provider = p;
    }

    public static AccessInfo getAccessInfo(int connectionId) {
        AccessInfo info = new AccessInfo(connectionId, "", "");
        info.setNetType(String.valueOf(AccessUtil.getNetworkType()));
        boolean local = !HalleyContext.getAccessHost().isEmpty();
        DirectAccessProvider p = provider;
        if (!local && p != null) {
            try {
                List<AccessInfo> infos = p.getAccessInfos();
                if (infos != null) {
                    for (AccessInfo scheduled : infos) {
                        if (scheduled.getKey() == connectionId) {
                            for (AccessAddress a : scheduled.getAddresses()) {
                                if (!failedBefore(connectionId, a)) {
                                    info.addAddress(a);
                                }
                            }
                            for (AccessAddress a : scheduled.getAddresses()) {
                                if (failedBefore(connectionId, a)) {
                                    info.addAddress(a);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                HalleyLog.warn("halley-cloud-AccessStrategy", "scheduled addresses unavailable: " + t);
            }
        }
        AccessAddress host = new AccessAddress(PlatformUtil.getConnectHost(connectionId != 0), HalleyContext.getAccessPort(DEFAULT_PORT), AccessAddress.TYPE_DEFAULT);
        info.addAddress(host);
        return info;
    }

    /** Whether the scheduler lists this host among the domains to reach through the proxy. */
    public static boolean isProxyDomain(String host) {
        DirectAccessProvider p = provider;
        return p != null && p.isProxyDomain(host);
    }

    private static boolean failedBefore(int connectionId, AccessAddress address) {
        Integer code = lastResults.get(connectionId + "/" + address);
        return code != null && code != 0;
    }

    public static void reportResult(int connectionId, AccessAddress address, int errorCode) {
        if (address != null) {
            lastResults.put(connectionId + "/" + address, errorCode);
        }
    }
}
