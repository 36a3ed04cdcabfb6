package com.tencent.halley.common.platform;

/**
 * Gives the PlatformService the connection it serves: the process-wide socket connection.
 */
public final class PlatformFactory {
    private PlatformFactory() {
    }

    public static PlatformConnection create() {
        return com.tencent.halley.common.platform.connection.PlatformConnection.getInstance();
    }
}
