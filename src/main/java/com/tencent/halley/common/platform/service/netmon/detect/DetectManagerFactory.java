package com.tencent.halley.common.platform.service.netmon.detect;

/**
 * The process-wide DetectManager.
 */
public final class DetectManagerFactory {
    private static final DetectManager INSTANCE = new DetectManager();

    private DetectManagerFactory() {
    }

    public static DetectManager getInstance() {
        return INSTANCE;
    }
}
