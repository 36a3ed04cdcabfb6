/*
 * Asks the PackageManager whether at least one activity matches an Intent, so callers can check
 * before launching it.
 */
package com.tencent.nuclearcore.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 这里是和Activity以及对Activity的封装相关的都放在这个类目下面
 */
public class ActivityUtils {
    /**
     * 判断当前的Intent是否能够resolve
     * @param context context
     * @param intent intent
     */
    public static boolean canResolveIntent(Context context, Intent intent){
                            /*获取PackageManager来获取包相关的结果*/
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);

        // A null or empty result list both count as nothing being able to handle the intent.
        return (list != null && list.size() > 0);

    }
}
