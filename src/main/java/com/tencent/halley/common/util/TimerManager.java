package com.tencent.halley.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks after a delay on its own timer thread. A task is known by identity: scheduling it
 * again while it waits adds a second run, reschedule replaces the waiting run, cancel drops it.
 */
public class TimerManager {
    private static final TimerManager INSTANCE = new TimerManager("halley_timer");
    private final ScheduledThreadPoolExecutor executor;
    private final Map<Runnable, ScheduledFuture<?>> pending = new ConcurrentHashMap<>();

    protected TimerManager(final String threadName) {
        this.executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, threadName);
                t.setDaemon(true);
                return t;
            }
        });
        this.executor.setRemoveOnCancelPolicy(true);
    }

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    public void schedule(final Runnable task, long delayMs) {
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        synchronized (self) {
            ScheduledFuture<?> future = this.executor.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (self) {
                        TimerManager.this.pending.remove(task, self[0]);
                    }
                    task.run();
                }
            }, Math.max(0, delayMs), TimeUnit.MILLISECONDS);
            self[0] = future;
            this.pending.put(task, future);
        }
    }

    public void reschedule(Runnable task, long delayMs) {
        cancel(task);
        schedule(task, delayMs);
    }

    public void scheduleTimer(Runnable task, long delayMs) {
        reschedule(task, delayMs);
    }

    public void cancel(Runnable task) {
        ScheduledFuture<?> future = this.pending.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}
