/*
 * Holds one network snapshot; defaults mark it undetected, with no identifiers known.
 */
package com.tencent.nuclearcore.common;

public class ApnInfo {
    public APN apn = APN.UN_DETECT;
    public String bssid = "";
    public String operator = "";
    public int networkType = -1;
    public boolean proxyEnabled = false;
    public String ssid = "";
}
