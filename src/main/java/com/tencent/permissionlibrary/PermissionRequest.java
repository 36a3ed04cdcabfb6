package com.tencent.permissionlibrary;

/**
 * A special-permission request whose caller hears the result: onGranted, onDenied, or onCancel
 * when the permission cannot be requested on this device.
 */
public abstract class PermissionRequest extends BasePermissionRequest {

    public PermissionRequest(int style) {
        super(style);
    }

    public abstract void onGranted();

    public abstract void onDenied();

    public abstract void onCancel();

    @Override
    public void show() {
        onGranted();
    }

    @Override
    public void hide() {
        onDenied();
    }

    @Override
    public void destroy() {
        onCancel();
    }
}
