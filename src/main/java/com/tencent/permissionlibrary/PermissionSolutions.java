/*
 * Builds fixed PermissionSolution tables, each returned as a new HashMap from permission type to
 * the solution describing which settings screen serves that type. Every factory except
 * getEmptySolutions puts exactly one entry, for type 3, the type that loadConf labels as
 * notifications. An entry names its screen either by an intent action, optionally with a package
 * URI or params, or by a package name, optionally with an activity class. Many factories return
 * entries with identical fields. Each call allocates new objects, so a caller may change a result
 * without affecting later calls.
 */
package com.tencent.permissionlibrary;

import com.tencent.litchi.common.jce.PermissionSolution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionSolutions {

    /**
     * ColorOS 通知中心页面
     */
    public static Map<Integer, PermissionSolution> getColorOsNotificationCenter() {
        // A new map per call; with its single entry, result.get(3) returns the solution and
        // result.get(1) returns null.
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        // Names an explicit activity through pkgName and pageClass and sets no action or uri.
        PermissionSolution solution = new PermissionSolution();
        // Every factory uses type 3, and the map key is read from this field at put time.
        solution.types = 3;
        solution.pkgName = "com.coloros.notificationmanager";
        solution.pageClass = "com.coloros.notificationmanager.NotificationCenterActivity";
        solution.guideTemplate = 1;
        // Keying by solution.types rather than a literal keeps the key in step with the field if
        // the type number above is ever changed.
        result.put(solution.types, solution);

        return result;
    }

    /**
     * ColorOS 通知中心页面
     */
    public static Map<Integer, PermissionSolution> getColorOsNotificationCenterAlt() {
        // Same package, class and guideTemplate as the first factory; only the returned objects
        // are new.
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.coloros.notificationmanager";
        solution.pageClass = "com.coloros.notificationmanager.NotificationCenterActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);

        return result;
    }

    /**
     * 全局的
     */
    public static Map<Integer, PermissionSolution> getAppDetailsWithNotificationGuide() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        // The standard Android app-details settings action, paired with a package: scheme URI that
        // names the app whose details page opens.
        solution.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        solution.uri = "package:com.tencent.universalpermissionrequest";
        // guideTemplate is 1 in every factory that sets it; only the first action-only factory
        // further down leaves it unset.
        solution.guideTemplate = 1;
        // The only factory here that fills guideText; its single line asks the user to find the
        // notification option and turn its switch on.
        solution.guideText = new ArrayList<String>();
        solution.guideText.add("请找到【通知】选项，打开对应开关");

        result.put(solution.types, solution);

        return result;
    }

    public static Map<Integer, PermissionSolution> getEmptySolutions() {
        // Holds no entries, so a lookup for any type, including 3, yields null from Map.get.
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        return result;
    }

    /**
     * 华为
     */
    public static Map<Integer, PermissionSolution> getHuaweiNotificationSolution() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        // Action only, with no package, class, uri or guideTemplate; the next two factories add
        // guideTemplate 1 and are otherwise the same.
        solution.action = "huawei.intent.action.NOTIFICATIONMANAGER";
        result.put(solution.types, solution);
        return result;
    }


    /**
     * 华为
     */
    public static Map<Integer, PermissionSolution> getHuaweiNotificationGuideSolution() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "huawei.intent.action.NOTIFICATIONMANAGER";
        // Setting guideTemplate is the only difference from the previous factory.
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * 华为
     */
    public static Map<Integer, PermissionSolution> getHuaweiNotificationGuideSolutionAlt() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        // Field for field the same as the previous factory.
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "huawei.intent.action.NOTIFICATIONMANAGER";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    public static Map<Integer, PermissionSolution> getSettingsPackageSolution() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        // Gives only a package, without pageClass, action or uri.
        solution.pkgName = "com.android.settings";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }


    public static Map<Integer, PermissionSolution> getSettingsPackageSolutionAlt() {
        // Same fields as getSettingsPackageSolution, built afresh on each call.
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.android.settings";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }


    public static Map<Integer, PermissionSolution> getSettingsPackageGuideSolution() {
        // Again identical to getSettingsPackageSolution.
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.android.settings";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * 魅族
     */
    public static Map<Integer, PermissionSolution> getMeizuSecuritySolution() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        // The target package goes into params under the key packageName instead of a uri; this is
        // the only factory here that sets params.
        solution.action = "com.meizu.safe.security.SHOW_APPSEC";
        solution.params = new HashMap<String, String>();
        solution.params.put("packageName", "com.tencent.universalpermissionrequest");
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * 全局的
     */
    public static Map<Integer, PermissionSolution> getAppDetailsSolution() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        // Same action and uri as getAppDetailsWithNotificationGuide but without guideText. The Alt
        // factory and the Two through Seven factories below repeat these exact fields.
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        // The uri uses the package: scheme that the app-details action reads, so changing the name
        // after the colon changes which app's page opens.
        solution.uri = "package:com.tencent.universalpermissionrequest";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }


    /**
     * 全局的
     */
    public static Map<Integer, PermissionSolution> getAppDetailsSolutionAlt() {
        // Identical fields to getAppDetailsSolution; a new map and solution are built on each
        // call.
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        solution.uri = "package:com.tencent.universalpermissionrequest";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * 全局的
     */
    public static Map<Integer, PermissionSolution> getAppDetailsSolutionTwo() {
        // Identical to getAppDetailsSolution as well.
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        solution.uri = "package:com.tencent.universalpermissionrequest";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * 全局的
     */
    public static Map<Integer, PermissionSolution> getAppDetailsSolutionThree() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        solution.uri = "package:com.tencent.universalpermissionrequest";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    public static Map<Integer, PermissionSolution> getSystemUiNotificationSolution() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        // Action only, with no package, class or uri; the Alt factory below builds the same entry.
        solution.action = "android.sysytemui.APP_NOTIFICATION_SETTINGS_MANAGER";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    public static Map<Integer, PermissionSolution> getSystemUiNotificationSolutionAlt() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "android.sysytemui.APP_NOTIFICATION_SETTINGS_MANAGER";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * Same entry as getAppDetailsSolution; Five, Six and Seven below repeat it unchanged.
     */
    public static Map<Integer, PermissionSolution> getAppDetailsSolutionFour() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        solution.uri = "package:com.tencent.universalpermissionrequest";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    public static Map<Integer, PermissionSolution> getAppDetailsSolutionFive() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        solution.uri = "package:com.tencent.universalpermissionrequest";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    public static Map<Integer, PermissionSolution> getAppDetailsSolutionSix() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        solution.uri = "package:com.tencent.universalpermissionrequest";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    public static Map<Integer, PermissionSolution> getAppDetailsSolutionSeven() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        solution.uri = "package:com.tencent.universalpermissionrequest";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * Vivo，跳到状态栏设置页面，并且提示用户打开
     */
    public static Map<Integer, PermissionSolution> getVivoStatusbarSolution() {
        // Opens an activity inside the system UI package by explicit class. The five factories
        // after it keep this pkgName and differ, if at all, only in the pageClass path.
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.android.systemui";
        solution.pageClass = "com.android.systemui.vivo.common.notification.StatusbarSettingActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * Vivo，跳到状态栏设置页面，并且提示用户打开
     */
    public static Map<Integer, PermissionSolution> getVivoStatusbarSettingsSolution() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.android.systemui";
        // pageClass adds a settings segment to the path used by the previous factory; the Alt
        // after it is identical.
        solution.pageClass = "com.android.systemui.vivo.common.notification.settings.StatusbarSettingActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * Vivo，跳到状态栏设置页面，并且提示用户打开
     */
    public static Map<Integer, PermissionSolution> getVivoStatusbarSettingsSolutionAlt() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.android.systemui";
        solution.pageClass = "com.android.systemui.vivo.common.notification.settings.StatusbarSettingActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * Vivo，跳到状态栏设置页面，并且提示用户打开
     */
    public static Map<Integer, PermissionSolution> getVivoSystemUiStatusbarSolution() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.android.systemui";
        // pageClass moves to a different package prefix while pkgName stays the system UI package;
        // the next two factories repeat this entry exactly.
        solution.pageClass = "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * Vivo，跳到状态栏设置页面，并且提示用户打开
     */
    public static Map<Integer, PermissionSolution> getVivoSystemUiStatusbarSolutionAlt() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.android.systemui";
        solution.pageClass = "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * Vivo，跳到状态栏设置页面，并且提示用户打开
     */
    public static Map<Integer, PermissionSolution> getVivoSystemUiStatusbarSolutionThird() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.android.systemui";
        solution.pageClass = "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * Oppo，跳到通知中心页面，并且提示用户打开
     */
    public static Map<Integer, PermissionSolution> getOppoNotificationCenterSolution() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        // Explicit component in its own notification-center package; the Alt below repeats it.
        solution.types = 3;
        solution.pkgName = "com.oppo.notification.center";
        solution.pageClass = "com.oppo.notification.center.NotificationCenterActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * Oppo，跳到通知中心页面，并且提示用户打开
     */
    public static Map<Integer, PermissionSolution> getOppoNotificationCenterSolutionAlt() {
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();
        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.oppo.notification.center";
        solution.pageClass = "com.oppo.notification.center.NotificationCenterActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);
        return result;
    }

    /**
     * ColorOS 通知中心页面
     */
    public static Map<Integer, PermissionSolution> getColorOsNotificationCenterSecond() {
        // Same fields as the first factory in this class and its Alt.
        Map<Integer, PermissionSolution> result = new HashMap<Integer, PermissionSolution>();

        PermissionSolution solution = new PermissionSolution();
        solution.types = 3;
        solution.pkgName = "com.coloros.notificationmanager";
        solution.pageClass = "com.coloros.notificationmanager.NotificationCenterActivity";
        solution.guideTemplate = 1;
        result.put(solution.types, solution);

        return result;
    }
}
