/*
 * Accessibility service that ignores every event and interruption; isAccessibilitySettingsOn
 * counts it being enabled as style 2 granted.
 */
package com.tencent.permissionlibrary;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class YYBAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
    
}
