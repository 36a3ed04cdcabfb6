/*
 * Stand-in for the outside crash SDK's options (the SDK can't be had).
 */
package com.tencent.crash.report;

public class CrashConfig {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
