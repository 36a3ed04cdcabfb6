package com.tencent.halley.common.logging;

import android.text.TextUtils;

public final class ErrorInfo {
    public int errorCode = 0;
    public String message = "";

    public ErrorInfo() {

    }

    public ErrorInfo(int errorCode, String message) {
        this.errorCode = errorCode;
        // Null or empty becomes "", so a constructed instance never holds a null message.
        this.message = TextUtils.isEmpty(message) ? "" : message;
    }
}
