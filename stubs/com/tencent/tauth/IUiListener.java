/*
 * Stand-in for the outside sign-in SDK's result listener (the SDK can't be had).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
