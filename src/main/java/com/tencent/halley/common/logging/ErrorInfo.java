/*
 * Holds an error code and a message that is never null when set through the constructor or
 * fromThrowable. fromThrowable overwrites both fields and returns this for chaining.
 */
package com.tencent.halley.common.logging;

import android.text.TextUtils;

public final class ErrorInfo {
    public int errorCode = 0;
    public String message = "";

    public ErrorInfo() {

    }

    public ErrorInfo(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = TextUtils.isEmpty(message) ? "" : message;
    }

    /**
     * Takes the code and the throwable's class and message; returns this.
     */
    public ErrorInfo fromThrowable(int errorCode, Throwable t) {
        this.errorCode = errorCode;
        // An IOException with message "timeout" gives "java.io.IOException:timeout"; a throwable
        // with a null message ends in ":null" through string concatenation.
        this.message = t == null ? "" : t.getClass().getName() + ":" + t.getLocalizedMessage();
        return this;
    }
}
