/*
 * Stand-in for the outside web view SDK's JS dialog result (the SDK can't be had): hands on to
 * android.webkit.JsResult.
 */
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
