package com.tencent.halley.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cached thread pool for blocking work such as socket connects.
 */
public class ExecutorManager {
    private static final ExecutorManager INSTANCE = new ExecutorManager("halley_exec");
    private final ExecutorService executor;

    protected ExecutorManager(final String name) {
        final AtomicInteger count = new AtomicInteger();
        this.executor = new ThreadPoolExecutor(0, 32, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "_" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }
}
