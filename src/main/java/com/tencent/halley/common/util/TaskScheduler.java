package com.tencent.halley.common.util;

/**
 * Timer for request timeouts and heartbeat checks, on a thread of its own.
 */
public final class TaskScheduler extends TimerManager {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private TaskScheduler() {
        super("halley_task_timer");
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }
}
