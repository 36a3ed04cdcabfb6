/*
 * Carries one share's title, summary, image URL and target URL, plus report info that starts as a
 * new STLogInfo.
 */
package com.tencent.litchi.login;

import android.text.TextUtils;

import com.tencent.nuclearcore.log.model.STLogInfo;

public class ShareInfo {
    public String title;
    public String summary;
    public String imageUrl;
    public String targetUrl;
    public STLogInfo logInfo = new STLogInfo();

    public boolean hasTargetUrl() {
        return !TextUtils.isEmpty(targetUrl);
    }

}
