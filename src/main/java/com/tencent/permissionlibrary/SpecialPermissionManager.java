/*
 * Decides whether special permissions are granted and, when they are not, sends the user to a
 * settings screen described by a PermissionSolution chosen per permission style. Solutions come
 * from a cached server response when PermissionCacheManager has one. Otherwise they come from a
 * built-in set picked by device vendor, ROM version and API level, and requestPermission and
 * canHandlePermission load them lazily whenever the map is empty. requestPermission builds an
 * Intent, hands it to the request and parks the request in pendingRequest. onStart,
 * cancelPermissionRequest and the home and recents keys later re-check the state, report it to
 * that request and clear it, so the singleton shares the solutions map and pendingRequest across
 * all these calls.
 */
package com.tencent.permissionlibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.tencent.litchi.common.jce.GetPermissionSolutionResponse;
import com.tencent.litchi.common.jce.PermissionSolution;
import com.tencent.litchi.util.ReflectionUtils;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.DeviceInfo;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.IntentUtils;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 适配特殊权限的管理类
 *
 * 权限适配逻辑：
 *  1、检查当前权限是否允许
 *  2、当当前权限未授权时，检查是否存在对应的解决方案，未能处理到的场景，认为请求权限也是失败
 *  3、根据解决方案跳转到对应的页面，执行开启权限的操作
 *  4、用户完成开启操作后回到app时，自动触发updatePermissionState方法，查询最新权限，做对应的逻辑
 *  
 */
public class SpecialPermissionManager {

    /**
     * 权限状态
     *
     */
    public enum PermissionState{
        /**
         * getPermissionState returns UNKNOWN for any style other than 0 to 3; when a pending
         * request ends in UNKNOWN, updatePermissionState and cancelPermissionRequest call
         * destroy() on it instead of show() or hide().
         */
        GRANTED,
        DENIED,
        UNKNOWN
    }
    /**
     * Keyed by permission style, which is the types field of each PermissionSolution;
     * loadSolutions may swap this reference for a map returned by PermissionSolutions, and an
     * empty map is the signal for requestPermission and canHandlePermission to load again.
     */
    private Map<Integer, PermissionSolution> solutions = new HashMap<>();

 

    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls still build one instance and register one home listener.
     */
    private static SpecialPermissionManager instance = null;

    private SpecialPermissionManager() {
        // Field initializers run before this constructor body, so homeListener is already assigned
        // here; from now on home and recents key presses reach updatePermissionState.
        HomeEventObserver.getInstance(AppContext.getContext()).addListener(homeListener);
    }

    /**
     * 单例持有
     */
    public static synchronized SpecialPermissionManager getInstance() {
        if (instance == null) {
            instance = new SpecialPermissionManager();
        }

        return instance;
    }
    
    /**
     * 获取悬浮窗类型
     */
    public static int getOverlayWindowType() {
        // Picks the window type for an overlay view from the style 0 state and the API level; on
        // API 26 and above every path keeps TYPE_APPLICATION_OVERLAY. Granted below 26 gives
        // TYPE_SYSTEM_ALERT; not granted gives TYPE_TOAST on API 19 to 24 and TYPE_SYSTEM_ALERT on
        // 25 or below 19. Example: API 24 without the permission returns TYPE_TOAST, API 25
        // without it returns TYPE_SYSTEM_ALERT.
        int type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (SpecialPermissionManager.getInstance().getPermissionState(AppContext.getContext(), 0) == PermissionState.GRANTED) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) {
                type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                // Only API levels below 19 reach this branch, since 19 to 25 are caught by the two
                // branches above.
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        return type;
    }
    
    @SuppressLint("InlinedApi")
    public static boolean checkUsageStatsPermission(Context context) {
        // Below API 19 usage access always counts as not granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        // On API 19 and 20 the AppOps lookup is skipped and the method falls through to false, so
        // usage access can only count as granted from API 21.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int mode = 0;
            try {
                mode = appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), context.getPackageName());
                // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give
                // false.
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Throwable e) {
                // Any failure, including a null AppOpsManager dereferenced inside the try, is
                // logged and ends in false.
                Log.e("PermissionManager", "checkUsagestatsPermission", e);
            }
        }
        return false;
    }
    
    public static boolean isAccessibilityAvailable(Context context) {
        boolean accessibilityEnabled = false;
        // False whenever DeviceInfo.isChineseLanguage() is false; otherwise true only if some
        // activity handles the accessibility settings action and the API level is at least 16.
        if (DeviceInfo.isChineseLanguage()) {
            accessibilityEnabled = isAccessibilitySettingsAvailable(context)
                    && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        }
        return accessibilityEnabled;
    }
    
    public static boolean isUsageAccessSettingsAvailable(Context context) {
        boolean available;
        try {
            // True when at least one activity resolves the usage access settings action;
            // canHandlePermission relies on this for style 1 so the request is not offered on
            // devices lacking that screen. Any exception gives false.
            Intent intent = new Intent(
                    Settings.ACTION_USAGE_ACCESS_SETTINGS);
            available = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size() > 0;

        } catch (Exception e) {
            available = false;

            if (Global.debug) {
                Log.e("PermissionManager",
                        "Intent android.settings.USAGE_ACCESS_SETTINGS 不可访问!");
            }
        }
        return available;
    }
    
    private boolean isAccessibilitySettingsOn(Context context) {
        // ENABLED_ACCESSIBILITY_SERVICES holds colon-separated component names; the loop looks for
        // an entry equal, ignoring case, to this app's package, a slash and the canonical name of
        // YYBAccessibilityService.
        final String service = context.getPackageName() + "/"
                + YYBAccessibilityService.class.getCanonicalName();
        try {
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(
                    ':');
            String settingValue = Settings.Secure.getString(context
                    .getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // The setting is null when it has never been written, which leaves the result false.
            if (null != settingValue) {
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String accessibilityService = splitter.next();
                    if (Global.debug) {
                        Log.i("PermissionManager",
                                "isAccessibilitySettingsOn, accessibilityService :: "
                                        + accessibilityService);
                    }
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.v("PermissionManager",
                                "isAccessibilitySettingsOn，Accessibility is switched on!");
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure while reading or splitting the setting is printed and the method returns
            // false.
            t.printStackTrace();
        }
        return false;
    }


    private static boolean isAccessibilitySettingsAvailable(Context context) {
        boolean available;
        try {
            // Same resolution check as isUsageAccessSettingsAvailable, applied to the
            // accessibility settings action and without logging.
            available = context
                    .getPackageManager()
                    .queryIntentActivities(
                            new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),
                            PackageManager.GET_ACTIVITIES).size() > 0;
        } catch (Exception e) {
            available = false;
        }
        return available;
    }
    
    /**
     * 获取有效的解决方案
     */
    public PermissionSolution getSolution(int type) {
        // Returns null when no solution is stored for the type; unlike requestPermission this does
        // not load solutions first.
        return solutions.get(type);
    }

    /**
     * 获取当前权限的状态
     */
    public PermissionState getPermissionState(Context context, int style){
        // Style 0 is the overlay check, 1 usage access, 2 this app's accessibility service, 3
        // notifications; any other style stays UNKNOWN.
        PermissionState permissionState = PermissionState.UNKNOWN;

        switch (style) {
            case 0:
                //android 6.0以上判断悬窗权限
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !DeviceInfo.isMeizu()) {
                    permissionState = Settings.canDrawOverlays(context) ? PermissionState.GRANTED : PermissionState.DENIED;
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                        // From API 19 the state comes from isPermissionGranted with op code 24,
                        // which is passed to AppOpsManager.checkOp by reflection.
                        permissionState = isPermissionGranted(context, 24) ? PermissionState.GRANTED : PermissionState.DENIED;
                    } else {
                        // Below API 19 the overlay is always reported as granted.
                        permissionState = PermissionState.GRANTED;
                    }
                }
                break;

            case 2:
                permissionState = isAccessibilitySettingsOn(context) ? PermissionState.GRANTED : PermissionState.DENIED;
                break;

            case 3:
                // The compat call reports the user's per-app notification switch.
                permissionState = NotificationManagerCompat.from(context).areNotificationsEnabled() ? PermissionState.GRANTED : PermissionState.DENIED;
                break;
            case 1:
                permissionState = checkUsageStatsPermission(context) ? PermissionState.GRANTED : PermissionState.DENIED;
                break;

            default:
                break;
        }

        return permissionState;
    }
    
    /**
     * 加载方案列表
     * 
     * @param context
     */
    public void loadSolutions(Context context) {
        //1. 载入云端方案
        GetPermissionSolutionResponse response = PermissionCacheManager.getInstance().loadSolution();
        // A cached server response replaces the whole map, and the built-in sets are never
        // consulted; if its list is empty the map stays empty, so the next requestPermission or
        // canHandlePermission call loads again.
        if (response != null){
            if (Global.debug) Log.i("PermissionManager", "云端方案不为空，直接使用云端方案.");
            // Clearing first drops entries from an earlier load, so only the response's solutions
            // remain.
            solutions.clear();
            for (PermissionSolution solution : response.solutions){
                // Several solutions with the same types value keep only the last one in list
                // order.
                solutions.put(solution.types, solution);

                if (Global.debug) {
                	if (Global.debug) Log.i("PermissionManager", "type=" + solution.types + ". solution=" + solution.pkgName + " | " + solution.pageClass + " | " + solution.action + " | " + solution.uri + " |" + solution.params);
                	if (solution.guideText != null) {
                		for (String item : solution.guideText) {
                			if (Global.debug) {
                				Log.i("PermissionManager", item);
                			}
                		}
                	}
                	if (solution.guidePicUrl != null) {
                		for (String item : solution.guidePicUrl) {
                			if (Global.debug) {
                				Log.i("PermissionManager", item);
                			}
                		}
                	}
                }
            }
        } else {
            //2 使用内置方案
            if (DeviceInfo.isHuawei()) {
                //华为系统
                String emuiVersion = DeviceInfo.getEmuiVersion();
                // Each built-in set replaces the map reference wholesale, and version strings are
                // matched by prefix. Here "3.0.1" takes the first branch, and any version other
                // than 3.0 or 3.1 gets a set only from API 23.
                if (emuiVersion.startsWith("3.0")) {
                    solutions = PermissionSolutions.getHuaweiNotificationSolution();
                } else if (emuiVersion.startsWith("3.1")) {
                    solutions = PermissionSolutions.getHuaweiNotificationGuideSolution();
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        solutions = PermissionSolutions.getHuaweiNotificationGuideSolutionAlt();
                    }
                }
            } else if (DeviceInfo.isXiaomi()) {
                //小米系统
                String miuiVersion = DeviceInfo.getMiuiVersion();
                // A getMiuiVersion value starting with "5" takes the settings-package set on any
                // API level; later versions split on API 23.
                if (miuiVersion.startsWith("5")) {
                    solutions = PermissionSolutions.getSettingsPackageSolution();
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        solutions = PermissionSolutions.getSettingsPackageGuideSolution();
                    } else {
                        solutions = PermissionSolutions.getSettingsPackageSolutionAlt();
                    }
                }
            } else if (DeviceInfo.isMeizu()) {
                //Meizu系统
                solutions = PermissionSolutions.getMeizuSecuritySolution();
            } else if (DeviceInfo.is360Ui()) {
                //360系统
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    solutions = PermissionSolutions.getAppDetailsSolution();
                } else {
                    solutions = PermissionSolutions.getAppDetailsSolutionAlt();
                }
            } else if (DeviceInfo.isCoolpad()) {
                //酷派系统
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    solutions = PermissionSolutions.getAppDetailsSolutionTwo();
                } else {
                    solutions = PermissionSolutions.getAppDetailsSolutionThree();
                }
            } else if (DeviceInfo.isLenovo()) {
                //联想系统
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    solutions = PermissionSolutions.getSystemUiNotificationSolution();
                } else {
                    solutions = PermissionSolutions.getSystemUiNotificationSolutionAlt();
                }
            } else if (DeviceInfo.isNubiaOrZte()) {
                //努比亚系统
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    solutions = PermissionSolutions.getAppDetailsSolutionFour();
                } else {
                    solutions = PermissionSolutions.getAppDetailsSolutionFive();
                }
            } else if (DeviceInfo.isLetv()) {
                //乐视系统
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    solutions = PermissionSolutions.getAppDetailsSolutionSix();
                } else {
                    solutions = PermissionSolutions.getAppDetailsSolutionSeven();
                }
            } else if (DeviceInfo.isVivo()) {
                //vivo系统
                String os = DeviceInfo.getVivoOsVersion();
                // getVivoOsVersion values starting with "2" ignore the API level; "3.0" and "3.1"
                // split on API 23; any other version gets a set only from API 23.
                if (os.startsWith("2")) {
                    solutions = PermissionSolutions.getVivoStatusbarSolution();
                } else if (os.startsWith("3.0")) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                        solutions = PermissionSolutions.getVivoStatusbarSettingsSolution();
                    } else {
                        solutions = PermissionSolutions.getVivoStatusbarSettingsSolutionAlt();
                    }
                } else if (os.startsWith("3.1")) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                        solutions = PermissionSolutions.getVivoSystemUiStatusbarSolution();
                    } else {
                        solutions = PermissionSolutions.getVivoSystemUiStatusbarSolutionAlt();
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        solutions = PermissionSolutions.getVivoSystemUiStatusbarSolutionThird();
                    }
                }
            } else if (DeviceInfo.isOppo()) {
                String romVersion = DeviceInfo.getOppoRomVersion();

                // getOppoRomVersion values "2.0" and "2.1" ignore the API level, a "3" prefix
                // splits on API 23, and other versions get a set only from API 23.
                if (romVersion.startsWith("2.0")){
                    solutions = PermissionSolutions.getOppoNotificationCenterSolution();
                } else if (romVersion.startsWith("2.1")){
                    solutions = PermissionSolutions.getOppoNotificationCenterSolutionAlt();
                } else if (romVersion.startsWith("3")){
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        solutions = PermissionSolutions.getColorOsNotificationCenter();
                    } else {
                        solutions = PermissionSolutions.getColorOsNotificationCenterSecond();
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        solutions = PermissionSolutions.getColorOsNotificationCenterAlt();
                    }
                }

            }

            // Reached while the map is still empty after the vendor checks, as on an unlisted
            // device or a version branch limited to API 23 on an older device. Example: isHuawei()
            // with EMUI 4 on API 22 assigns nothing above and ends here with the app-details set.
            // If an earlier load had filled the map and no branch matches now, the old map stays
            // and this fallback is skipped.
            if (solutions.isEmpty()) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    solutions = PermissionSolutions.getAppDetailsWithNotificationGuide();
                } else {
                    //获取空方案
                    solutions = PermissionSolutions.getEmptySolutions();
                }
            }

            if (Global.debug) {
                for (Map.Entry<Integer, PermissionSolution> entry : solutions.entrySet()) {
                    PermissionSolution solution = entry.getValue();
                    if (Global.debug) Log.i("PermissionManager", "type=" + solution.types + ". solution=" + solution.pkgName + " | " + solution.pageClass + " | " + solution.action + " | " + solution.uri + " |" + solution.params + " | " + solution.guideText + " | " + solution.guidePicUrl);
                }
            }
        }
    }

    /**
     * 尝试获取权限, 
     * 
     * @param context 触发页面
     * @param request 当前正在处理的权限
     */
    public void requestPermission(Context context, PermissionRequest request){
        // request.style selects both the solution and the state check below.
        if (Global.debug) Log.i("PermissionManager", "requestPermission >> 开始请求权限。 type=" + request.style + ". context=" + context);

        // The first request on an empty map loads the solutions before looking one up.
        if (solutions.isEmpty()) {
        	if (Global.debug) Log.i("PermissionManager", "requestPermission >> 方案为空，执行方案初始化..");
        	loadSolutions(context);
        }
        
        PermissionSolution solution = solutions.get(request.style);
        // A style with no solution ends the request through destroy() without launching anything
        // or touching pendingRequest.
        if (solution == null){
            Log.e("PermissionManager", "requestPermission exception. no match solution!!! 权限对应的方案为空. type=" + request.style);
            request.destroy();
            return;
        }

        PermissionState state = getPermissionState(context, request.style);
        // An already granted permission is reported through show() at once and never becomes the
        // pending request.
        if (state == PermissionState.GRANTED) {
            Log.e("PermissionManager", "requestPermission already get. do callback!!! 权限已授予直接回调成功. type=" + request.style);
            request.show();
            return;
        }
        
        //1. 构建Intent
        Intent intent = new Intent();
        //第一层次, 请求方式
        if (!TextUtils.isEmpty(solution.action)) {
            if (Global.debug) Log.i("PermissionManager", "requestPermission. action不为空，使用action创建Intent. action=" + solution.action);
            // The action goes on the fresh Intent first; the package step below may replace this
            // Intent entirely.
            intent.setAction(solution.action);
        }
        
        //第二层次, 页面相关
        if (!TextUtils.isEmpty(solution.pkgName) && TextUtils.isEmpty(solution.pageClass)) {
            if (Global.debug) Log.i("PermissionManager", "requestPermission. pkgName不为空，设置pkg. pkgName=" + solution.pkgName);
            // With a package but neither action nor class, the Intent becomes the package's launch
            // Intent; when the package is not installed or has no launchable activity, the request
            // is destroyed and nothing starts.
            if (TextUtils.isEmpty(solution.action)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(solution.pkgName);
                if (intent == null) {
                    Log.e("PermissionManager", "getLaunchIntentForPackage return null. pkgName=" + solution.pkgName);
                    request.destroy();
                    return;
                }
            } else {
                // With an action present, the package only restricts which app may answer that
                // action.
                intent.setPackage(solution.pkgName);
            }
        }
        // Package plus class targets one activity directly, and any action set above stays on the
        // Intent.
        if (!TextUtils.isEmpty(solution.pkgName) && !TextUtils.isEmpty(solution.pageClass)) {
            if (Global.debug) Log.i("PermissionManager", "requestPermission. pkgName和pageClass不为空，使用Component创建Intent. pkgName=" + solution.pkgName + ". pageClass=" + solution.pageClass);
            intent.setComponent(new ComponentName(solution.pkgName, solution.pageClass));
        }
        
        //第三层次, 参数
        if (!TextUtils.isEmpty(solution.uri)) {
            if (Global.debug) Log.i("PermissionManager", "requestPermission. uri参数不为空，设置uri参数. uri=" + solution.uri);
            intent.setData(Uri.parse(solution.uri));
        }
        // A null or empty params map is skipped; each entry goes in as a String extra.
        if (solution.params != null && !solution.params.isEmpty()) {
            if (Global.debug) Log.i("PermissionManager", "requestPermission. params参数不为空，设置params参数. params=" + solution.params);
            Iterator<Map.Entry<String, String>> iterator = solution.params.entrySet().iterator();
            while (iterator.hasNext()) {
            	Map.Entry<String, String> entry = iterator.next();
            	if (Global.debug) Log.i("PermissionManager", "requestPermission. 参数key=" + entry.getKey() + ". 参数value=" + entry.getValue());
            	intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // NEW_TASK is needed because context may be an application context. CLEAR_TASK, which only
        // takes effect alongside NEW_TASK, clears any existing task of the target first, and
        // EXCLUDE_FROM_RECENTS keeps the settings screen out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // 2. 记录来源
        if (context instanceof Activity){
        	// Only an Activity context records its class name; otherwise activityName keeps
        	// whatever value it already had.
        	request.activityName = context.getClass().getCanonicalName(); 
        }

        //3. 尝试启动页面
        request.setIntent(intent);

        if (Global.debug) Log.i("PermissionManager", "requestPermission. 开始启动目标页面..");

        // pendingRequest is stored before the launch so the return path (onStart or the home and
        // recents keys) can find it; when canLaunch returns false, destroyFor(context) runs and
        // pendingRequest is left set.
        pendingRequest = request;
        if (!request.canLaunch(context)){
            request.destroyFor(context);
        }
    }

    /**
     * 更新当前等待结果的权限请求的状态
     * @param context
     */
    public void onStart(Context context){
        if (Global.debug) Log.i("PermissionManager", "PermissionManager >> onStart called..");
        // When no request is pending, this call changes nothing.
        updatePermissionState(context);
    }

    /**
     * 查询指定code的操作权限
     * @param context
     * @param code
     */
    public boolean isPermissionGranted(
            Context context, final int code) {

        // AppOpsManager.checkOp is invoked by reflection with the op code, Binder.getCallingUid()
        // and this package; outside an incoming binder call that uid is this process's own.
        Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
        Object[] args = {code, Binder.getCallingUid(), context.getPackageName()};
        try {
            // Any exception from the reflective call or from unboxing its result gives false; only
            // MODE_ALLOWED gives true.
            int result = (Integer) ReflectionUtils.invokeMethodAutoTypes(appOpsManager, "checkOp", args);
            if (result == AppOpsManager.MODE_ALLOWED){
                if (Global.debug) Log.i("PermissionManager", "isPermissinGet = true. opCode = " + code);
                return true;
            }
        }catch (Throwable e){
            if (Global.debug) Log.i("PermissionManager", "isPermissinGet = false. opCode = " + code);
            return false;
        }

        if (Global.debug) Log.i("PermissionManager", "isPermissinGet = false. opCode = " + code);
        return false;
    }

    /**
     * 当前等待结果的权限请求
     */
    private BasePermissionRequest pendingRequest = null;

    /**
     * 更新权限状态
     */
    public synchronized void updatePermissionState(Context context){
        if (Global.debug) Log.i("PermissionManager", "PermissionManager >> updatePermisionState called.. mPendingRequest=" + pendingRequest);

        // Does nothing when nothing is pending, so the second of two triggers for the same return
        // finds null and reports nothing.
        if (pendingRequest != null) {
            PermissionState state = getPermissionState(context, pendingRequest.getStyle());

            if (Global.debug) Log.i("PermissionManager", "PermissionManager >> updatePermisionState called.. state=" + state.name() + ". type=" + pendingRequest.getStyle());

            // Example: an overlay request is pending and the user grants it and presses home;
            // onHomeKey brings it here as GRANTED, show() and showFor run, and a following onStart
            // finds pendingRequest null.
            if (state == PermissionState.GRANTED) {
                pendingRequest.show();
            } else if (state == PermissionState.DENIED){
                pendingRequest.hide();
            } else {
                pendingRequest.destroy();
            }

            // showFor(context) runs after every one of the three outcomes.
            pendingRequest.showFor(context);

            // Clearing ends the request so its result is reported once.
            pendingRequest = null;
        }
    }

    /**
     * 判断该权限是否能处理
     */
    public boolean canHandlePermission(Context context, int type) {
        // Loads lazily, just as requestPermission does, so the answer reflects the same solutions
        // map.
        if (solutions.isEmpty()) {
            loadSolutions(context);
        }

        boolean canResolve = false;

        PermissionSolution solution = solutions.get(type);
        // Without a solution every type gives false, including 6.
        if (solution == null) {
            canResolve = false;
        } else {
            switch (type) {
                case 0:
                    // Style 0 needs API 19, the level from which getPermissionState checks
                    // overlays through AppOps.
                    if (Build.VERSION.SDK_INT >= 19) {
                        canResolve = true;
                    }
                    break;
                case 1:
                    // Style 1 needs API 21, matching checkUsageStatsPermission, and a resolvable
                    // usage access screen.
                    if (Build.VERSION.SDK_INT < 21 || !SpecialPermissionManager.isUsageAccessSettingsAvailable(context)) {
                        canResolve = false;
                    } else {
                        canResolve = true;
                    }
                    break;
                case 6:
                    // Style 6 is accepted whenever a solution exists, with no Intent check.
                    canResolve = true;
                    break;
                case 2:
                    // Style 2 follows isAccessibilityAvailable, so it is false whenever the device
                    // language is not Chinese.
                    canResolve = SpecialPermissionManager.isAccessibilityAvailable(context);
                    break;
                default: {
                    // Other styles, including 3, are handled only if the Intent built from the
                    // solution resolves to an activity.
                    Intent intent = buildIntent(AppContext.getContext(), solutions.get(type));
                    if (intent != null) {
                        canResolve = IntentUtils.isIntentAvailable(AppContext.getContext(), intent);
                    } else {
                        canResolve = false;
                    }
                    break;
                }
            }
        }

        return canResolve;
    }

    /**
     * Builds the same Intent as requestPermission, step for step, but returns null where
     * requestPermission destroys the request; the two must stay in step for canHandlePermission to
     * predict what requestPermission will launch.
     */
    private Intent buildIntent(Context context, PermissionSolution solution) {
        //1. 构建Intent
        Intent intent = new Intent();
        //第一层次, 请求方式
        if (!TextUtils.isEmpty(solution.action)) {
            if (Global.debug) Logger.debug("PermissionManager", "requestPermission. action不为空，使用action创建Intent. action=" + solution.action);
            intent.setAction(solution.action);
        }

        //第二层次, 页面相关
        if (!TextUtils.isEmpty(solution.pkgName) && TextUtils.isEmpty(solution.pageClass)) {
            if (Global.debug) Logger.debug("PermissionManager", "requestPermission. pkgName不为空，设置pkg. pkgName=" + solution.pkgName);
            if (TextUtils.isEmpty(solution.action)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(solution.pkgName);
                if (intent == null) {
                    // A null here makes canHandlePermission answer false.
                    return null;
                }
            } else {
                intent.setPackage(solution.pkgName);
            }
        }
        if (!TextUtils.isEmpty(solution.pkgName) && !TextUtils.isEmpty(solution.pageClass)) {
            if (Global.debug) Logger.debug("PermissionManager", "requestPermission. pkgName和pageClass不为空，使用Component创建Intent. pkgName=" + solution.pkgName + ". pageClass=" + solution.pageClass);
            intent.setComponent(new ComponentName(solution.pkgName, solution.pageClass));
        }

        //第三层次, 参数
        if (!TextUtils.isEmpty(solution.uri)) {
            if (Global.debug) Logger.debug("PermissionManager", "requestPermission. uri参数不为空，设置uri参数. uri=" + solution.uri);
            intent.setData(Uri.parse(solution.uri));
        }
        if (solution.params != null && !solution.params.isEmpty()) {
            if (Global.debug) Logger.debug("PermissionManager", "requestPermission. params参数不为空，设置params参数. params=" + solution.params);
            Iterator<Map.Entry<String, String>> iterator = solution.params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (Global.debug) Logger.debug("PermissionManager", "requestPermission. 参数key=" + entry.getKey() + ". 参数value=" + entry.getValue());
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        return intent;
    }

    /**
     * Maps the pending request's state to show(), hide() or destroy() as updatePermissionState
     * does, then calls hideFor(context) after showFor and clears the request; unlike
     * updatePermissionState it is not synchronized.
     */
    public void cancelPermissionRequest(Context context){
        if (Global.debug) Log.i("PermissionManager", "PermissionManager >> cancelPermissionRequest called.. mPendingRequest=" + pendingRequest);

        if (pendingRequest != null) {
            PermissionState state = getPermissionState(context, pendingRequest.getStyle());

            if (Global.debug) Log.i("PermissionManager", "PermissionManager >> updatePermisionState called.. state=" + state.name() + ". type=" + pendingRequest.getStyle());

            if (state == PermissionState.GRANTED) {
                pendingRequest.show();
            } else if (state == PermissionState.DENIED){
                pendingRequest.hide();
            } else {
                pendingRequest.destroy();
            }

            pendingRequest.showFor(context);
            pendingRequest.hideFor(context);

            pendingRequest = null;
        }
    }

    /**
     * Calls destroyFor(context) on the pending request but keeps it pending, so a later
     * updatePermissionState or cancelPermissionRequest still reports on it.
     */
    public void resumePendingRequest(Context context) {
        if (pendingRequest != null) {
            pendingRequest.destroyFor(context);
        }
    }

    /**
     * Registered by the constructor; both callbacks pass the application context because the key
     * events arrive without one.
     */
    public HomeEventObserver.HomeEventListener homeListener = new HomeEventObserver.HomeEventListener() {
        @Override
        public void onHomeKey() {
            if (Global.debug) Log.i("PermissionManager", "PermissionManager >> onHomePressed");
            updatePermissionState(AppContext.getContext());
        }

        @Override
        public void onRecentApps() {
            if (Global.debug) Log.i("PermissionManager", "PermissionManager >> onHomeLongPressed");
            updatePermissionState(AppContext.getContext());
        }
    };

    /**
     * True only when DeviceInfo.isOppo() is true and the pending request's style has a solution;
     * then true if guideTemplate is 2 or the overlay is not granted. Every other case returns
     * false.
     */
    public boolean shouldShowGuide(Context context) {
        if (DeviceInfo.isOppo()) {
            PermissionSolution solution = null;
            if (pendingRequest != null) {
                solution = solutions.get(pendingRequest.getStyle());
            }
            if (solution != null) {
                if (solution.guideTemplate == 2) {
                    return true;
                }

                // The state checked here is always style 0, whatever style the pending request
                // has.
                if (getPermissionState(context, 0) != PermissionState.GRANTED) {
                    return true;
                }
            }
        }

        return false;
    }
}
