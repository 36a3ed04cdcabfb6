package com.tencent.halley.common.platform;

/**
 * Work handed to PlatformManager's task runner once the platform connection is set up.
 */
public final class InitListener {
    public interface Callback {
        void onInit();
    }

    private InitListener() {
    }
}
