/*
 * Stand-in for the outside web view SDK's resource request (the SDK can't be had): hands on to
 * android.webkit.WebResourceRequest.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public class WebResourceRequest {
    final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public String getMethod() {
        return request.getMethod();
    }

    public Uri getUrl() {
        return request.getUrl();
    }
}
