package com.tencent.nuclearcore.common.permission;

import android.Manifest;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

//权限请求类：定义权限请求的参数和回调接口
public class PermissionRequest {
    //标记是否已经请求过
    private boolean hasRequested = false;
    //权限列表
    public ArrayList<String> permissions = new ArrayList<>();

    /**
     * 默认构造函数
     */
    public PermissionRequest() {
    }

    /**
     * 构造函数，接收单个权限
     */
    public PermissionRequest(String perm) {
        permissions.add(perm);
    }

    /**
     * 构造函数，接收多个权限
     */
    public PermissionRequest(String[] perms) {
        permissions.addAll(Arrays.asList(perms));
    }

    //子类可以重载此方法，默认返回false
    public boolean needsExplanation() {
        return false;
    }

    //子类可以重载此回调，默认不做任何处理
    public void onShowExplanation() {

    }

    //当权限成功授权，则会调用此接口。父类默认只打印日志
    public void onPermissionGranted(String perm) {
        Log.d("PermissionManager", "onPermissionGranted "+perm+" eventDispatcher sendMessage");
    }

    //当权限请求被否决时，则会调用此接口。若不需要执行此接口操作，无需实现。
    public void onPermissionDenied(String perm) {
    }

    //标记为已请求，并继续执行权限请求
    public void proceed() {
        Log.i("PermissionManager",
                "PermissionRequest.proceed. mPermissions=" + permissions);
        hasRequested = true;
        PermissionManager.getInstance().requestAfterExplanation(this);
    }

    //忽略权限说明，执行再次（即系统权限框）请求
    public void tryAgain() {
        Log.i("PermissionManager",
                "PermissionRequest.tryAgain. mPermissions=" + permissions +
                ", hasRequested=" + hasRequested);
        boolean permanentlyDenied = false;
        for (String permission : permissions) {
            if (!PermissionManager.getInstance().shouldShowRationale(permission)
                    && !permission.equals(Manifest.permission.WRITE_SETTINGS)) {
                permanentlyDenied = true;
                break;
            }
        }
        //无法再次请求
        if (permanentlyDenied) {
            //跳转到权限设置界面进行查看
            PermissionManager.getInstance().openAppSettings(this);
        } else {
            //重新进行请求
            hasRequested = true;
            PermissionManager.getInstance().requestAfterExplanation(this);
        }
    }

    //取消此次授权申请
    public void cancel() {
        Log.i("PermissionManager",
                "PermissionRequest.cancel. mPermissions=" + permissions);
        PermissionManager.getInstance().dispatchPermissionStatus(this);
    }

    public boolean isEmpty() {
        return permissions == null || permissions.isEmpty();
    }
}
