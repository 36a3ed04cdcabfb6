/*
 * Keeps patch state in static fields shared by every instance; the constructor does nothing, so
 * creating an instance resets nothing.
 */
package com.tencent.yybsdk.apkpatch;

public class PatchStatus {
    private static String TAG = PatchStatus.class.getSimpleName();

    public static int state = 0;

    public static String lastError = "";

    public static String lastInfo = "";

    public PatchStatus(){

    }
}
