/*
 * Shared reporting codes, SDK version, and the global debug flag read throughout the module.
 */
package com.tencent.nuclearcore.multipush.core;

public class MultiPushConstant {
    /**
     * 上报的常量，id： 2
     */
    public static final int ERROR_HW = 2;
    /**
     * 上报的常量，id： 1
     */
    public static final int ERROR_MI = 1;
    /**
     * 上报的常量，id： 0
     */
    public static final int ERROR_OK = 0;
    /*
     * SDK版本号
     */
    public static final int SDK_VERSION = 3;

    /**
     * Mutable at runtime: MultiPushContext.setDebug overwrites it, and every Flow log call checks
     * it first.
     */
    public static boolean DEBUG = true;
}
