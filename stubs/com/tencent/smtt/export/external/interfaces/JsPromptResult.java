/*
 * Stand-in for the outside web view SDK's JS prompt result (the SDK can't be had): hands on to
 * android.webkit.JsPromptResult.
 */
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult result;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
        this.result = result;
    }

    public void confirm(String value) {
        result.confirm(value);
    }
}
