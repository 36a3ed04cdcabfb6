/*
 * Finds the network interface named wlan0 (matched case-insensitively) and formats its hardware
 * address as upper-case hex pairs joined by "-". getHardwareAddress is called through reflection.
 * Any exception is printed and gives "", and so does the absence of a wlan0 entry.
 */
package com.tencent.nuclearcore.common;

import android.util.Log;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class MacAddressReader {
    public static String getWlanMacAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                Method getHardwareAddress = Class.forName("java.net.NetworkInterface").getMethod("getHardwareAddress");
                while (interfaces.hasMoreElements()) {
                    NetworkInterface nif = interfaces.nextElement();
                    Object hardwareAddress = getHardwareAddress.invoke(nif);
                    if ((hardwareAddress instanceof byte[]) && nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macAddress = (byte[]) hardwareAddress;
                        StringBuffer mac = new StringBuffer();
                        // The loop stops one byte short so the last byte is appended without a
                        // trailing "-"; an empty address makes the final index -1, which throws
                        // and returns "" through the catch.
                        for (int i = 0; i < macAddress.length - 1; i++) {
                            mac.append(toHexByte(macAddress[i]));
                            mac.append("-");
                        }
                        mac.append(toHexByte(macAddress[macAddress.length - 1]));
                        if (Global.debug) {
                            Log.i("address", "getHardwareAddress name:" + nif.getDisplayName() + " " + mac.toString());
                        }
                        return mac.toString();
                    }
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHexByte(byte b) {
        // Integer.toHexString sign-extends negative bytes, so only the last two characters are
        // kept: (byte) 0xAB is -85, giving "FFFFFFAB" and then "AB", while 5 gives "005" and then
        // "05".
        String s = "00" + Integer.toHexString(b).toUpperCase();
        return s.substring(s.length() - 2, s.length());
    }
}
