/*
 * Coordinates Android runtime permission requests through one shared instance. requestPermissions
 * reports permissions already held, then either posts the request's explanation callback to the
 * main thread or lets the request proceed. requestAfterExplanation then starts the system dialog,
 * the write-settings page or a proxy activity. Each outgoing launch stores its request in
 * pendingRequests under a fresh request code, and handlePermissionResult or handleActivityResult
 * must later be called with that code to take the request out and report grant or denial for each
 * permission. Two static helpers build the full-screen permission dialogs shown on the current
 * activity.
 */
package com.tencent.nuclearcore.common.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.DeviceInfo;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.R;
import com.tencent.nuclearcore.common.activity.BaseActivity;
import com.tencent.nuclearcore.common.utils.DialogUtils;
import com.tencent.nuclearcore.common.utils.IntentUtils;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 权限请求管理器
 */
public class PermissionManager {
    /**
     * Shared log tag, also used by the proxy activity and the dialog view.
     */
    protected static final String TAG = "PermissionManager";

    /**
     * Created lazily by getInstance; the proxy activity reaches pending requests only through this
     * instance.
     */
    private static PermissionManager instance = null;
    /**
     * Source of request codes. incrementAndGet makes the first code 1, so a code never equals the
     * -1 that the proxy activity treats as a missing extra.
     */
    private AtomicInteger requestCodeCounter = new AtomicInteger(0);
    /**
     * Maps each outstanding request code to its request. The synchronized wrapper makes single
     * put, remove and contains calls atomic. An entry lives from launch until the matching
     * handle*Result call removes it.
     */
    private Map<Integer, PermissionRequest> pendingRequests = Collections.synchronizedMap(new HashMap<Integer, PermissionRequest>());

    private PermissionManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances and split the
     * pending map.
     */
    public synchronized static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Reads the label resource id from the app's own package info. When the id is not positive or
     * the package lookup throws, it returns an empty string, so the dialog text is only the fixed
     * prefix.
     */
    private static String getAppLabel(Context context) {
        int resId = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                resId = packageInfo.applicationInfo.labelRes;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String label = "";
        if (resId > 0) {
            label = context.getString(resId);
        }
        return label;
    }

    /**
     * 显示要权限的对话框
     */
    public static void showNeedPermissionDialog(final DialogUtils.DialogBase base) {
        if (Global.debug) Logger.debug(TAG, "showNeedPermissionDialog enter..");

        // A dialog needs a live activity window. When there is no current base activity, or it is
        // finishing, nothing is shown and none of the base callbacks ever run.
        Activity context = AppContext.getCurrentBaseActivity();
        if (context == null || context.isFinishing()) {
            if (Global.debug) Logger.error(TAG, "showNeedPermissionDialog context is null return..");
            return;
        }

        try {
            final Dialog dialog = new Dialog(context, R.style.permissionDialog);
            dialog.setCancelable(base.cancelable);
            dialog.setCanceledOnTouchOutside(base.canceledOnTouchOutside);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    base.onCancel();
                }

            });

            // Consumes every key event, including back, so back never cancels the dialog. Only the
            // buttons, or an outside touch if canceledOnTouchOutside allows it, can close it.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            // If inflating the layout failed, return without showing anything.
            PermissionTwoButtonDialogView dialogView = new PermissionTwoButtonDialogView(context);
            if (!dialogView.isInitSuccess()) {
                if (Global.debug) Logger.error(TAG, "showNeedPermissionDialog dialog view create failed..");
                return;
            }


            // This variant shows the title and hides the negative button, leaving a single
            // positive action.
            dialogView.findViewById(R.id.title).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.negative_btn).setVisibility(View.GONE);

            TextView desc = (TextView) dialogView.findViewById(R.id.desc);
            String text = context.getString(R.string.request_permission_desc) + getAppLabel(context);
            desc.setText(text);

            // Notifies base before dismissing. A throwable from either step is caught and printed.
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (base != null) {

                        try {
                            base.onNegativeClick();
                            dialog.dismiss();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            dialogView.setPositiveBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (base != null) {
                        // onPositiveClick runs outside the try, so an exception from it is not
                        // caught here and the dismiss below is skipped.
                        base.onPositiveClick();
                        try {
                            dialog.dismiss();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialogView.setNegativeBtnClickListener(cancelListener);

            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.addContentView(dialogView, vlp);
            dialog.setOwnerActivity(context);
            // The window is first sized match-parent by wrap-content, then its attributes are
            // overwritten with the full display width and height, centered. A NullPointerException
            // from the window manager or display only skips that resizing.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                try {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;

                    Display display = window.getWindowManager().getDefaultDisplay();
                    lp.width = display.getWidth();
                    lp.height = display.getHeight();
                    window.setAttributes(lp);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Rechecked just before show, because the activity may have started finishing while
            // the dialog was being built.
            if (!context.isFinishing()) {
                dialog.show();
                // When the dialog is not attached to the activity, it is handed to BaseActivity
                // through setDialog.
                if (!base.attachToActivity && context instanceof BaseActivity) {
                    ((BaseActivity) context).setDialog(dialog);
                }
            }
        } catch (Throwable e) {
            // Any failure while building or showing the dialog is logged in debug builds, and no
            // dialog appears.
            if (Global.debug) Logger.error(TAG, "showNeedPermissionDialog create dialog exception!!!");
            e.printStackTrace();
        }
    }

    /**
     * 显示无此权限对话框
     */
    public static void showPermissionRejectDialog(final DialogUtils.DialogBase base) {
        // Built the same way as showNeedPermissionDialog, but with the rejection text and the
        // negative button shown. The title's visibility is left as the layout defines it.
        if (Global.debug) Logger.debug(TAG, "showPermissionRejectDialog enter..");
        Activity activity = AppContext.getCurrentBaseActivity();
        if (activity == null || activity.isFinishing()) {
            if (Global.debug)
                Logger.error(TAG, "showPermissionRejectDialog context is null return.. context=" + activity);
            return;
        }

        try {
            final Dialog dialog = new Dialog(activity, R.style.permissionDialog);
            dialog.setCancelable(base.cancelable);
            dialog.setCanceledOnTouchOutside(base.canceledOnTouchOutside);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    base.onCancel();
                }

            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            PermissionTwoButtonDialogView dialogView = new PermissionTwoButtonDialogView(activity);
            if (!dialogView.isInitSuccess()) {
                if (Global.debug) Logger.error(TAG, "showPermissionRejectDialog dialog view create failed..");
                return;
            }


            // Both buttons are visible here, so base receives either onPositiveClick or
            // onNegativeClick.
            dialogView.findViewById(R.id.negative_btn).setVisibility(View.VISIBLE);

            TextView desc = (TextView) dialogView.findViewById(R.id.desc);
            String text = activity.getString(R.string.request_permission_rejected) + getAppLabel(activity);
            desc.setText(text);

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (base != null) {
                        try {
                            // Unlike the first dialog, a throwable here is dropped without
                            // printing.
                            base.onNegativeClick();
                            dialog.dismiss();
                        } catch (Throwable e2) {
                        }
                    }
                }
            };
            dialogView.setPositiveBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (base != null) {
                        base.onPositiveClick();
                        try {
                            dialog.dismiss();
                        } catch (Throwable e) {
                            if (Global.debug) e.printStackTrace();
                        }
                    }
                }
            });
            dialogView.setNegativeBtnClickListener(cancelListener);

            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.addContentView(dialogView, vlp);
            dialog.setOwnerActivity(activity);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                try {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;

                    Display display = window.getWindowManager().getDefaultDisplay();
                    lp.width = display.getWidth();
                    lp.height = display.getHeight();
                    window.setAttributes(lp);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            if (!activity.isFinishing()) {
                dialog.show();
                if (!base.attachToActivity && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setDialog(dialog);
                }
            }
        } catch (Throwable e) {
            if (Global.debug) Logger.error(TAG, "showPermissionRejectDialog create dialog exception!!!");
            e.printStackTrace();
        }
    }

    /**
     * 目标版本和系统版本都不低于 Android M 时，通过反射调用 Settings.System.canWrite 检查写系统设置权限，否则视为已授予
     */
    private boolean hasSystemWritePermission() {
        // Reports whether the app may write system settings; the check differs from ordinary
        // runtime permissions.
        int targetVersion;
        try {
            PackageInfo pkInfo = AppContext.getContext().getPackageManager().getPackageInfo(AppContext.getContext().getPackageName(), 0);
            targetVersion = pkInfo.applicationInfo.targetSdkVersion;
        } catch (Throwable e) {
            Log.e(TAG, "getPackageInfo throws a exception.");
            e.printStackTrace();
            // If package info cannot be read, the target is taken as 23, so the check still runs
            // on M and later devices.
            targetVersion = 23;
        }

        boolean hasPerm = true;
        // Both the app's target and the device must be at least M; otherwise the result stays
        // true.
        if (targetVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // canWrite is invoked by reflection. If the lookup or the call throws, hasPerm
                // keeps its default of true.
                hasPerm = (Boolean) android.provider.Settings.System.class.getDeclaredMethod("canWrite", Context.class).invoke(null, AppContext.getContext());
                Log.i(TAG, "hasSystemWritePermission: " + hasPerm);
            } catch (Throwable e) {
                Log.e(TAG, "check has system write permssion exception.");
                e.printStackTrace();
            }
        }

        return hasPerm;
    }

    /**
     * Opens the system page that grants WRITE_SETTINGS to this package and registers the request
     * under a new code, so handleActivityResult re-checks it on return. Below M it only logs, and
     * no callback fires.
     */
    private void openWriteSettingsPage(PermissionRequest request) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e(TAG, "【只有Android6.0以上才可以打开设置权限管理页面】");
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
            if (AppContext.getCurrentBaseActivity() != null) {
                try {
                    Log.i(TAG, "【开始启动设置权限管理页面】");
                    int requestCode = requestCodeCounter.incrementAndGet();
                    // Stored before launching, so the result cannot arrive before its entry
                    // exists.
                    pendingRequests.put(requestCode, request);
                    AppContext.getCurrentBaseActivity().startActivityForResult(intent, requestCode);
                    return;
                } catch (Throwable e) {
                    Log.e(TAG, "【启动设置权限管理页面异常】");
                    e.printStackTrace();
                }
            }

            // Reached when there is no current activity or the launch threw. Any stored entry is
            // dropped and the current WRITE_SETTINGS state is reported at once.
            pendingRequests.values().remove(request);
            if (isPermissionGranted(Manifest.permission.WRITE_SETTINGS)) {
                request.onPermissionGranted(Manifest.permission.WRITE_SETTINGS);
            } else {
                request.onPermissionDenied(Manifest.permission.WRITE_SETTINGS);
            }
        }
    }

    /**
     * 在Activity回调方法里面调用这个方法
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded from onActivityResult after a settings page returns. That result carries no
        // grant data, so state is read afresh.
        Log.i(TAG, "PermissionManager.onActivityResult. requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);

        // Removing by code means each result is handled at most once. An unknown or already
        // handled code only logs.
        PermissionRequest request = pendingRequests.remove(requestCode);
        if (request == null) {
            Log.i(TAG, "PermissionManager.onActivityResult. request is null.");
        } else {
            Log.i(TAG, "PermissionManager.onActivityResult. request not null. request.mPermissions=" + request.permissions.size() + ". " + request.permissions.get(0));
            // Re-checks every permission still in the request. Granted ones are reported and
            // removed from the request's list. The rest are reported denied and stay in the list.
            Iterator<String> iterator = request.permissions.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                // 检查权限是否已经得到授予，如果已经授予的话就直接回调onPermissionGranted方法，然后从待请求列表中删除这个权限
                if (isPermissionGranted(permission)) {
                    Log.i(TAG, "【权限已授予，无需重复请求】" + permission);
                    request.onPermissionGranted(permission);
                    iterator.remove();
                } else {
                    request.onPermissionDenied(permission);
                }
            }
        }
    }

    /**
     * 在Activity回调方法里面调用这个方法
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded from onRequestPermissionsResult, either by the host activity or by the proxy
        // activity.
        Log.i(TAG, "PermissionManager.onRequestPermissionsResult. requestCode=" + requestCode + ". mPermissions=" + permissions);
        // 这里把权限请求结果回调处理
        PermissionRequest request = pendingRequests.remove(requestCode);
        if (request == null) {
            Log.i(TAG, "PermissionManager.onRequestPermissionsResult. requestCode=" + requestCode + ". request is null.");
        } else {
            // permissions and grantResults are paired by index. Entries the request does not
            // contain are ignored. A granted permission is removed from the request, so a later
            // dispatch on the same request sees only what is still missing.
            for (int i = 0; i < permissions.length; i++) {
                if (request.permissions.contains(permissions[i])) {
                    // 同意权限请求的话就通知外部
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        request.onPermissionGranted(permissions[i]);
                        request.permissions.remove(permissions[i]);
                    } else {
                        request.onPermissionDenied(permissions[i]);
                    }
                }
            }
        }
    }

    /**
     * Entry point for a new request. Below M, every permission is reported granted and no system
     * call is made.
     */
    public void requestPermissions(final PermissionRequest request) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (String permission : request.permissions) {
                request.onPermissionGranted(permission);
            }
        } else {
            // A request already waiting in pendingRequests, matched with equals, is rejected with
            // no callbacks.
            if (pendingRequests.containsValue(request)) {
                Log.e(TAG, "【权限已在请求中，请勿重复请求！！】");
                return;
            }

            // 检查权限是否全部已经得到授予，如果已经授予的话就直接回调onPermissionGranted方法，然后从待请求列表中删除这个权限
            Iterator<String> iterator = request.permissions.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                if (isPermissionGranted(permission)) {
                    Log.i(TAG, "【权限已授予，无需重复请求】" + permission);
                    request.onPermissionGranted(permission);

                    // Removing through the iterator strips held permissions from the request, so
                    // only missing ones reach the system dialog later.
                    iterator.remove();
                }
            }

            // 如果还有待请求的权限列表，发起请求
            if (request.isEmpty() || pendingRequests.containsValue(request)) {
                // Nothing to ask for: either every permission was already held or the request is
                // already in flight.
                Log.i(TAG, "【待请求权限列表为空】mPendingRequestMap.containsValue(request)=" + pendingRequests.containsValue(request));
            } else {
                Log.i(TAG, "【待请求列表不为空，发起请求】");
                // 这里判断这个权限授权请求是不是需要用户解释
                if (request.needsExplanation()) {
                    // The explanation callback is posted to the main handler, so it runs on the UI
                    // thread after this method returns. The request is not stored in
                    // pendingRequests at this point.
                    Log.i(TAG, "【权限请求需要向用户说明，通知回调去处理】");
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            request.onShowExplanation();
                        }
                    });
                } else {
                    Log.i(TAG, "【权限请求不需要向用户说明，调用系统接口请求】");
                    // The next step is left to the request itself; no request code is allocated
                    // here.
                    request.proceed();
                }
            }
        }
    }

    /**
     * Below M, every permission counts as granted. WRITE_SETTINGS goes through
     * hasSystemWritePermission, and all others use checkSelfPermission on the application context.
     * The rationale lookup only feeds the log.
     */
    public boolean isPermissionGranted(String permission) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                granted = hasSystemWritePermission();
            } else {
                Log.i(TAG, permission + "状态：" + AppContext.getContext().checkSelfPermission(permission));
                if (AppContext.getCurrentBaseActivity() != null) {
                    Log.i(TAG, "shouldShowRequestPermissionRationale:" + AppContext.getCurrentBaseActivity().shouldShowRequestPermissionRationale(permission));
                }
                granted = AppContext.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        }

        return granted;
    }


    /**
     * Starts the grant flow after any explanation. A WRITE_SETTINGS entry opens the write-settings
     * page. If it is the only permission, the method ends there. Otherwise the loop continues, and
     * the full list, WRITE_SETTINGS included, is also sent to the runtime request below.
     */
    @TargetApi(23)
    public void requestAfterExplanation(final PermissionRequest request) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e(TAG, "【只有Android6.0以上才可以调用此方法】" + "requestAfterExplanation");
        } else {
            for (String permission : request.permissions) {
                if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                    openWriteSettingsPage(request);

                    if (request.permissions.size() == 1) {
                        return;
                    }
                }
            }

            // With a current activity, the system dialog is shown on it, and that activity must
            // forward its result to handlePermissionResult. Without one, the proxy activity is
            // started in a new task and forwards the result itself.
            Activity activity = AppContext.getCurrentBaseActivity();
            if (activity != null) {
                Log.i(TAG, "【当前Activity不为空，开始请求权限】" + "activity=" + activity);
                int requestCode = requestCodeCounter.incrementAndGet();
                pendingRequests.put(requestCode, request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(request.permissions.toArray(new String[request.permissions.size()]), requestCode);
                }
            } else {
                Log.i(TAG, "【当前Activity为空，启动新的Activity以请求权限】");
                int requestCode = requestCodeCounter.incrementAndGet();
                pendingRequests.put(requestCode, request);

                Intent intent = new Intent(AppContext.getContext(), PermissionRequestProxyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // These extra keys must match the ones the proxy activity reads in onCreate.
                intent.putExtra("reqCode", requestCode);
                intent.putExtra("mPermissions", request.permissions.toArray(new String[request.permissions.size()]));
                AppContext.getContext().startActivity(intent);
            }
        }
    }

    /**
     * 查询一个权限是否已经被拒绝过
     */
    public boolean shouldShowRationale(String permission) {
        // Returns false below M, or when no activity is current, because the rationale query needs
        // an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppContext.getCurrentBaseActivity() != null) {
                return AppContext.getCurrentBaseActivity().shouldShowRequestPermissionRationale(permission);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 检查权限列表当前的授权情况，遍历已授权和未授权的通知外部
     */
    public void dispatchPermissionStatus(PermissionRequest request) {
        // Reports the current state of each permission without removing any from the request or
        // touching pendingRequests.
        for (String permission : request.permissions) {
            if (isPermissionGranted(permission)) {
                request.onPermissionGranted(permission);
            } else {
                request.onPermissionDenied(permission);
            }
        }
    }

    /**
     * Opens a settings screen where the user can change this app's permissions. It registers the
     * request so that handleActivityResult re-checks it on return.
     */
    public void openAppSettings(PermissionRequest request) {
        Intent intent = null;
        // On Xiaomi devices it first tries the security center's permission editor. It falls back
        // to the standard app details page when IntentUtils finds no activity for that intent.
        if (DeviceInfo.isXiaomi()) {
            Log.i(TAG, "当前是小米手机，尝试引导去安全中心设置");
            intent = new Intent();
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.mPermissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", AppContext.getContext().getPackageName());

            if (IntentUtils.isIntentAvailable(AppContext.getContext(), intent)) {
                Log.i(TAG, "安全中心的启动Intent有效.");
            } else {
                Log.e(TAG, "安全中心的启动Intent无效，尝试引导去详情页.");
                intent = null;
            }
        }

        if (intent == null) {
            Log.i(TAG, "创建启动应用详情页的Intent.");
            intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
        }

        // Without a current activity, nothing is started and the request is not stored, so no
        // callback fires.
        Activity activity = AppContext.getCurrentBaseActivity();
        if (activity != null) {
            int requestCode = requestCodeCounter.incrementAndGet();
            pendingRequests.put(requestCode, request);
            Log.i(TAG, "【启动设置详情页，添加request到待请求列表】requestCode:" + requestCode + ", request=" + request);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
