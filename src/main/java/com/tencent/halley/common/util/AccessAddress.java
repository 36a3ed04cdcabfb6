package com.tencent.halley.common.util;

/**
 * One address to try for the access connection. type is the group type from scheduling: 2 means
 * the frames travel inside HTTP requests, other types are plain frames; index is the position in
 * its group and priority the order given by the strategy.
 */
public final class AccessAddress {
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_HTTP = 2;

    private String host = "";
    private int port;
    private int netType;
    private int type = TYPE_DEFAULT;
    private int protocol = 1;
    public int index;
    public int priority;

    public AccessAddress() {
    }

    public AccessAddress(String host, int port, int type) {
        this.host = host;
        this.port = port;
        this.type = type;
    }

    /**
     * Reads "host:port"; false (and nothing set) when the text has no valid port.
     */
    public boolean parse(String text) {
        if (text == null) {
            return false;
        }
        int colon = text.lastIndexOf(':');
        if (colon <= 0 || colon == text.length() - 1) {
            return false;
        }
        try {
            int p = Integer.parseInt(text.substring(colon + 1).trim());
            if (p <= 0 || p > 65535) {
                return false;
            }
            this.host = text.substring(0, colon).trim();
            this.port = p;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getNetworkType() {
        return this.netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getType() {
        return this.type;
    }

    public void setGroupType(int type) {
        this.type = type;
    }

    public int getProtocol() {
        return this.protocol;
    }

    @Override
    public String toString() {
        return this.host + ":" + this.port;
    }
}
