/*
 * Classifies the active connection into an APN value and keeps the latest result, with a connected
 * flag, in shared static fields. Detection is lazy: getCurrentInfo and isConnected call
 * refreshApnInfo only while the cached value is still UN_DETECT, and later calls get the stored
 * snapshot until refreshApnInfo runs again. detectApnInfo asks ConnectivityManager for the active
 * network, fills SSID and BSSID for Wi-Fi, and hands any other network to detectMobileApn.
 * detectMobileApn picks the value from the carrier group, the telephony network type and whether a
 * default proxy is set. The generation checks, getNetworkLevel and getNetworkName all derive from
 * that one value.
 */
package com.tencent.nuclearcore.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils {
    /**
     * Starts at UN_DETECT, which triggers the first detection; a detected NO_NETWORK is stored as
     * well, so it is not re-detected automatically.
     */
    public static ApnInfo currentInfo = new ApnInfo();
    /**
     * Reads true until the first detection runs; only detectApnInfo changes it.
     */
    public static boolean connected = true;
    public static boolean initialized = false;

    public static ApnInfo getCurrentInfo() {
        if (currentInfo.apn == APN.UN_DETECT) {
            refreshApnInfo();
        }
        return currentInfo;
    }

    /**
     * The checks run in the order Wi-Fi, 4G, 3G, 2G, giving 3, 5, 2 and 1, and 4 for anything
     * else, including no network; getNetworkName uses the same order.
     */
    public static int getNetworkLevel() {
        return isWifi() ? 3 : is4G() ? 5 : is3G() ? 2 : is2G() ? 1 : 4;
    }

    public static String getNetworkName() {
        return isWifi() ? "WIFI" : is4G() ? "4G" : is3G() ? "3G" : is2G() ? "2G" : "UNKNOWN";
    }

    public static boolean isWifi() {
        return getCurrentApn() == APN.WIFI;
    }

    public static APN getCurrentApn() {
        return getCurrentInfo().apn;
    }

    public static void refreshApnInfo() {
        currentInfo = detectApnInfo(AppContext.getContext());
    }

    /**
     * Builds a new ApnInfo and sets connected as a side effect; storing the result is left to
     * refreshApnInfo.
     */
    public static ApnInfo detectApnInfo(Context context) {
        ApnInfo apnInfo = new ApnInfo();
        NetworkInfo activeNetwork = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                activeNetwork = connectivityManager.getActiveNetworkInfo();
            } else {
                activeNetwork = null;
            }
            // A missing or unavailable active network is reported as NO_NETWORK and marks the
            // device disconnected.
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                connected = false;
                apnInfo.apn = APN.NO_NETWORK;
                return apnInfo;
            }
        } catch (Throwable th) {
            // a failed lookup is treated as a connected network
        }
        connected = true;
        // If the lookup threw, activeNetwork may still be null here, and that case goes to the
        // mobile branch.
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            apnInfo.apn = APN.WIFI;
            try {
                // SSID and BSSID stay "" when the Wi-Fi service or its connection info is missing
                // or throws.
                WifiManager wifiManager = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        apnInfo.bssid = connectionInfo.getBSSID();
                        apnInfo.ssid = connectionInfo.getSSID();
                    }
                }
            } catch (Throwable t) {
                if (Global.debug) {
                    t.printStackTrace();
                }
            }
        } else {
            // detectMobileApn returns its own ApnInfo, replacing the one created above.
            apnInfo = detectMobileApn(context);
        }
        return apnInfo;
    }

    /**
     * Within each carrier group, a proxy picks the WAP variant and no proxy picks the NET variant.
     * For example, group 1 with network type 8 and no proxy gives NET3G, while group 0 with type 8
     * falls to the default and gives UNKNOWN.
     */
    public static ApnInfo detectMobileApn(Context context) {
        ApnInfo apnInfo = new ApnInfo();
        boolean proxyEnabled = isProxyEnabled();
        apnInfo.proxyEnabled = proxyEnabled;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperator();
        apnInfo.operator = operator;
        int networkType = telephonyManager.getNetworkType();
        apnInfo.networkType = networkType;
        switch (getCarrierType(operator)) {
            case 0:
                // Types follow the TelephonyManager constants: 1 and 2 are GPRS and EDGE, and 13
                // is LTE.
                switch (networkType) {
                    case 1:
                    case 2:
                        if (proxyEnabled) {
                            apnInfo.apn = APN.CMWAP;
                        } else {
                            apnInfo.apn = APN.CMNET;
                        }
                        break;
                    case 13:
                        if (proxyEnabled) {
                            apnInfo.apn = APN.WAP4G;
                        } else {
                            apnInfo.apn = APN.NET4G;
                        }
                        break;
                    default:
                        if (proxyEnabled) {
                            apnInfo.apn = APN.UNKNOW_WAP;
                        } else {
                            apnInfo.apn = APN.UNKNOWN;
                        }
                        break;
                }
                break;
            case 1:
                switch (networkType) {
                    case 1:
                    case 2:
                        if (proxyEnabled) {
                            apnInfo.apn = APN.UNIWAP;
                        } else {
                            apnInfo.apn = APN.UNINET;
                        }
                        break;
                    // 3, 8, 10 and 15 are UMTS, HSDPA, HSPA and HSPA+.
                    case 3:
                    case 8:
                    case 10:
                    case 15:
                        if (proxyEnabled) {
                            apnInfo.apn = APN.WAP3G;
                        } else {
                            apnInfo.apn = APN.NET3G;
                        }
                        break;
                    case 13:
                        if (proxyEnabled) {
                            apnInfo.apn = APN.WAP4G;
                        } else {
                            apnInfo.apn = APN.NET4G;
                        }
                        break;
                    default:
                        if (proxyEnabled) {
                            apnInfo.apn = APN.UNKNOW_WAP;
                        } else {
                            apnInfo.apn = APN.UNKNOWN;
                        }
                        break;
                }
                break;
            case 2:
                switch (networkType) {
                    case 13:
                        if (proxyEnabled) {
                            apnInfo.apn = APN.WAP4G;
                        } else {
                            apnInfo.apn = APN.NET4G;
                        }
                        break;
                    // Every non-LTE type in group 2 becomes CTWAP or CTNET, both of which is3G
                    // counts as 3G.
                    default:
                        if (proxyEnabled) {
                            apnInfo.apn = APN.CTWAP;
                        } else {
                            apnInfo.apn = APN.CTNET;
                        }
                        break;
                }
                break;
            // Operators outside the three groups, including an empty operator, get the generic
            // values whatever the network type.
            default:
                if (proxyEnabled) {
                    apnInfo.apn = APN.UNKNOW_WAP;
                } else {
                    apnInfo.apn = APN.UNKNOWN;
                }
                break;
        }
        return apnInfo;
    }

    public static boolean isProxyEnabled() {
        if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
            return false;
        }
        return true;
    }

    /**
     * Maps known operator codes to groups 0, 1 and 2 by exact string match; an empty or
     * unrecognized operator gives -1, which detectMobileApn treats as unknown.
     */
    public static int getCarrierType(String operator) {
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                return 0;
            }
            if (operator.equals("46001")) {
                return 1;
            }
            if (operator.equals("46003") || operator.equals("46011")) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Only the 2G values of groups 0 and 1 count; the generic UNKNOWN values never count as any
     * generation.
     */
    public static boolean is2G() {
        APN apn = getCurrentApn();
        if (apn == APN.CMNET || apn == APN.CMWAP) {
            return true;
        }
        if (apn == APN.UNINET || apn == APN.UNIWAP) {
            return true;
        }
        return false;
    }

    public static boolean is3G() {
        APN apn = getCurrentApn();
        if (apn == APN.CTWAP || apn == APN.CTNET) {
            return true;
        }
        if (apn == APN.WAP3G || apn == APN.NET3G) {
            return true;
        }
        return false;
    }

    public static boolean is4G() {
        APN apn = getCurrentApn();
        if (apn == APN.WAP4G || apn == APN.NET4G) {
            return true;
        }
        return false;
    }

    /**
     * Detection runs only while nothing has been detected yet; after that the flag reflects the
     * last refreshApnInfo and can be stale until it is called again.
     */
    public static boolean isConnected() {
        if (currentInfo.apn == APN.UN_DETECT) {
            refreshApnInfo();
        }
        return connected;
    }
}
