package com.tencent.nuclearcore.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class PermissionRequestProxyActivity extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(PermissionManager.TAG, "PermissionActivity.onActivityResult. requestCode=" + requestCode + ". resultCode=" + resultCode + ", data=" + data);
        PermissionManager.getInstance().handleActivityResult(requestCode, resultCode, data);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int reqcode = getIntent().getIntExtra("reqCode", -1);
        String[] permissions = getIntent().getStringArrayExtra("mPermissions");
        // -1 is the default when the reqCode extra is absent; PermissionManager's codes start at
        // 1.
        if (reqcode == -1 || permissions == null || permissions.length <= 0) {
            Log.e(PermissionManager.TAG, "【参数错误，退出】" + "reqcode=" + reqcode + ", mPermissions=" + permissions);
            finish();
        } else {
            Log.i(PermissionManager.TAG, "PermissionActivity.onCreate. reqcode=" + reqcode + ", mPermissions=" + permissions[0]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, reqcode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(PermissionManager.TAG, "PermissionActivity.onRequestPermissionsResult. requestCode=" + requestCode + ". mPermissions=" + permissions);
        // The code here is the one PermissionManager stored, so the pending request is found and
        // removed.
        PermissionManager.getInstance().handlePermissionResult(requestCode, permissions, grantResults);

        finish();
    }
}
