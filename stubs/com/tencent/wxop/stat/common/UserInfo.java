/*
 * Stand-in for the outside stat SDK's user identity (the SDK can't be had).
 */
package com.tencent.wxop.stat.common;

public class UserInfo {
    private final String uid;
    private final String mac;
    private final int userType;

    public UserInfo(String uid, String mac, int userType) {
        this.uid = uid;
        this.mac = mac;
        this.userType = userType;
    }

    public String getUid() {
        return uid;
    }

    public String getMac() {
        return mac;
    }

    public int getUserType() {
        return userType;
    }
}
