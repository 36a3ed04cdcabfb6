package com.tencent.halley.common.util.access;

import com.tencent.halley.common.util.AccessAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses to try for one connection, with the scheduling facts they came with (client ip
 * info and schedule code).
 */
public final class AccessInfo {
    private final int key;
    private final String ipInfo;
    private final String scheduleCode;
    private final List<AccessAddress> addresses = new ArrayList<>();
    private String carrier = "";
    private String netType = "";

    public AccessInfo(int key, String ipInfo, String scheduleCode) {
        this.key = key;
        this.ipInfo = ipInfo == null ? "" : ipInfo;
        this.scheduleCode = scheduleCode == null ? "" : scheduleCode;
    }

    public void addAddress(AccessAddress address) {
        address.priority = this.addresses.size();
        this.addresses.add(address);
    }

    public List<AccessAddress> getAddresses() {
        return this.addresses;
    }

    public int getKey() {
        return this.key;
    }

    /** The first address's host, or "" when there is none. */
    public String getIp() {
        return this.addresses.isEmpty() ? "" : this.addresses.get(0).getHost();
    }

    public int getPort() {
        return this.addresses.isEmpty() ? 0 : this.addresses.get(0).getPort();
    }

    public String getCarrier() {
        return this.carrier;
    }

    public String getNetType() {
        return this.netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    @Override
    public String toString() {
        return "AccessInfo{key=" + this.key + ", ipInfo=" + this.ipInfo + ", code=" + this.scheduleCode + ", addresses=" + this.addresses + '}';
    }
}
