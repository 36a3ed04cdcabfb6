/*
 * Stand-in for the outside web view SDK's SSL error (the SDK can't be had). The page's url is kept
 * in the field mUrl, which the app's web view container reads by reflection.
 */
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final String mUrl;
    private final int primaryError;

    public SslError(android.net.http.SslError error) {
        this.mUrl = error.getUrl();
        this.primaryError = error.getPrimaryError();
    }

    public String getUrl() {
        return mUrl;
    }

    public int getPrimaryError() {
        return primaryError;
    }
}
