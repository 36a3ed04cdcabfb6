package com.tencent.halley.common.util.access;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Direct access entries of one APN, by host.
 */
public final class DirectAccessTable {
    private final String apn;
    private final Map<String, DirectAccessEntry> entries = new LinkedHashMap<>();

    public DirectAccessTable(String apn) {
        this.apn = apn;
    }

    public void add(DirectAccessEntry entry) {
        this.entries.put(entry.host, entry);
    }

    public Map<String, DirectAccessEntry> getEntries() {
        return this.entries;
    }

    public String getApn() {
        return this.apn;
    }
}
