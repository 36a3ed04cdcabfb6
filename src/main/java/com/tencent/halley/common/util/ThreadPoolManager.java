package com.tencent.halley.common.util;

/**
 * Thread pool that delivers access callbacks off the connection threads.
 */
public final class ThreadPoolManager extends ExecutorManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private ThreadPoolManager() {
        super("halley_callback");
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }
}
