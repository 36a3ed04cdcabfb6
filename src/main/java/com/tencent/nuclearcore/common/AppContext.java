/*
 * Keeps process-wide static state for the app: the application Context, the live activities in
 * push order with the top one tracked as the current activity, and an app visibility flag.
 * pushActivity and popActivity keep the list and currentActivity in step, and store the current
 * activity's class name in CommonStorage under a fixed key. Activities must be pushed when created
 * and popped when destroyed for the top of the list to stay accurate. When Global.debug is set,
 * each change logs the whole list. None of this state is synchronized.
 */
package com.tencent.nuclearcore.common;

import android.app.Activity;
import android.content.Context;

import com.tencent.nuclearcore.common.activity.BaseActivity;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class AppContext {
    public static final String TAG = AppContext.class.getSimpleName();
    /**
     * Null until assigned, for example by setContext; Global reads it through getContext.
     */
    public static Context context;
    /**
     * Follows the last element of activityStack when the top changes, and is reset to null when
     * the last activity is popped.
     */
    private static Activity currentActivity = null;
    /**
     * Created on the first push; popActivity checks for null, so popping before any push does
     * nothing.
     */
    private static ArrayList<Activity> activityStack = null;
    public static String getAppId(){
        return "";
    };
    private static boolean initialized = false;
    private static boolean reservedFlag = false;
    /**
     * Starts true and changes only through setAppVisible.
     */
    private static boolean appVisible = true;

    // 将 activity 压入栈并记为当前 activity
    public static void pushActivity(Activity activity) {
        if (activity != null) {
            if (activityStack == null) {
                activityStack = new ArrayList();
            }

            // Duplicates are allowed, and ArrayList.remove in popActivity removes only the first
            // matching entry.
            activityStack.add(activity);
            currentActivity = activity;
            CommonStorage.put("", "ast_app_cur_activity_name", currentActivity.getClass().getName());
            Iterator iterator;
            if (Global.debug) {
                iterator = activityStack.iterator();

                while(iterator.hasNext()) {
                    Activity item = (Activity)iterator.next();
                    Logger.debug(TAG, "activity stack: " + item.getClass().getName());
                }
            }

        }
    }

    // 设置有上下文
    public static void setContext(Context ct) {
        context = ct;
    }

    // 设置应用可见标志
    public static void setAppVisible(boolean visible) {
        appVisible = visible;
    }

    // 出栈已卸载掉的activity
    public static void popActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null && activityStack.size() > 0) {
                int size = activityStack.size();
                // The current activity changes only when the popped activity is on top. With
                // [A,B,C], popping C makes B current; popping B instead leaves C current and gives
                // [A,C].
                if (activityStack.get(size - 1) == activity) {
                    String currentActivityName = "";
                    if (size > 1) {
                        currentActivity = activityStack.get(size - 2);
                        if (currentActivity != null) {
                            currentActivityName = currentActivity.getClass().getName();
                        }

                        CommonStorage.put("", "ast_app_cur_activity_name", currentActivityName);
                    } else {
                        currentActivity = null;
                        CommonStorage.put("", "ast_app_cur_activity_name", "");
                    }

                    activityStack.remove(activity);
                } else {
                    // An activity that is not in the list makes this remove a no-op.
                    activityStack.remove(activity);
                }

                if (Global.debug) {
                    Iterator iterator = activityStack.iterator();

                    while(iterator.hasNext()) {
                        Activity item = (Activity)iterator.next();
                        Logger.debug(TAG, "activity stack: " + item.getClass().getName());
                    }
                }

            }
        }
    }

    // 是否应用可见
    public static boolean isAppVisible() {
        return appVisible;
    }

    // 得到上下文
    public static Context getContext() {
        return context;
    }

    // 得到当前的 BaseActivity，不是 BaseActivity 时返回 null
    public static BaseActivity getCurrentBaseActivity() {
        return currentActivity != null && currentActivity instanceof BaseActivity ? (BaseActivity)currentActivity : null;
    }

    // 终止当前进程
    public static void killProcess() {
        // Kills this process by its own pid, so code after this call should not be expected to
        // run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
