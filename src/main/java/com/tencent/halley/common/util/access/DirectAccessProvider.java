package com.tencent.halley.common.util.access;

import java.util.List;

/**
 * Source of scheduled access addresses (the access scheduler's stored results).
 */
public interface DirectAccessProvider {
    List<DirectAccessEntry> getDirectAccessEntries();

    List<AccessInfo> getAccessInfos();

    boolean isProxyDomain(String domain);
}
