package com.tencent.litchi;

/**
 * Build facts written at build time. The build number goes into the QUA string, the crash
 * reports and the about page.
 */
public class BuildInfo {
    public static final String BUILD_NUMBER = "0000";

    public static String getBuildNumber() {
        return BUILD_NUMBER;
    }
}
