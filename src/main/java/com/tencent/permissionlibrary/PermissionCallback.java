package com.tencent.permissionlibrary;

/**
 * A permission request for callers that treat "cannot be requested" as an error: onError in
 * place of onCancel.
 */
public abstract class PermissionCallback extends PermissionRequest {

    public PermissionCallback(int style) {
        super(style);
    }

    public abstract void onError();

    @Override
    public void onCancel() {
        onError();
    }
}
