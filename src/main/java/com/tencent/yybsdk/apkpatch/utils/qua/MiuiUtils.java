/*
 * Detects MIUI from build.prop: isMiui accepts any one of three MIUI keys being present.
 * getMiuiVersion returns "MIUI" with the version name, or "0" when that key is absent. Each call
 * reads build.prop again through a new reader.
 */
package com.tencent.yybsdk.apkpatch.utils.qua;

public class MiuiUtils {
    public static boolean isMiui() {
        BuildPropReader buildProp = BuildPropReader.getInstance();
        return buildProp.getProperty("ro.miui.ui.version.code", null) != null || buildProp.getProperty("ro.miui.ui.version.name", null) != null || buildProp.getProperty("ro.miui.internal.storage", null) != null;
    }

    public static String[] getMiuiVersion() {
        String[] version = new String[]{"MIUI", "0"};

        try {
            BuildPropReader buildProp = BuildPropReader.getInstance();
            version[1] = buildProp.getProperty("ro.miui.ui.version.name", "0");
        } catch (Exception ex) {
            ;
        }

        return version;
    }
}
