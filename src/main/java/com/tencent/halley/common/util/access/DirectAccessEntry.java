package com.tencent.halley.common.util.access;

import com.tencent.halley.common.util.AccessAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Scheduled direct addresses for one host name.
 */
public final class DirectAccessEntry {
    public final String host;
    public final int type;
    public int mode;
    public final List<AccessAddress> addresses = new ArrayList<>();

    public DirectAccessEntry(String host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public String toString() {
        return "DirectAccessEntry{host=" + this.host + ", type=" + this.type + ", mode=" + this.mode + ", addresses=" + this.addresses + '}';
    }
}
