package com.tencent.nuclearcore.common;

/**
 * Kinds of network access point that NetworkUtils tells apart. UN_DETECT means not yet detected.
 */
public enum APN {
    UN_DETECT,
    NO_NETWORK,
    WIFI,
    CMWAP,
    CMNET,
    UNIWAP,
    UNINET,
    CTWAP,
    CTNET,
    WAP3G,
    NET3G,
    WAP4G,
    NET4G,
    UNKNOW_WAP,
    UNKNOWN
}
