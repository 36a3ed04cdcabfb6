/*
 * Shared background pool of seven scheduled threads, created lazily as a singleton. It runs
 * immediate or delayed tasks, including Logger's file writes. Submission failures in execute are
 * logged through Logger, which in turn uses this class to write buffered logs.
 */
package com.tencent.nuclearcore.common.utils;

import com.tencent.nuclearcore.common.NamedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 临时任务线程池
 */
public class TaskExecutor {
    /**
     * Created on first getInstance call. getInstance is synchronized, so only one instance is
     * built even under concurrent first calls.
     */
    public static TaskExecutor instance;
    public ScheduledExecutorService executor;

    public TaskExecutor(){
        try {
            // If building the pool throws, it is retried once with the thread name
            // "temporary_exp". A second failure propagates out of the constructor.
            executor = Executors.newScheduledThreadPool(7, new NamedThreadFactory("temporary"));
        } catch (Throwable t) {
            Logger.errorWithThrowable("TemporaryThreadManager", "Jim, new fixed thread pool failed: " + t.getMessage(), t);
            executor = Executors.newScheduledThreadPool(7, new NamedThreadFactory("temporary_exp"));   // 固定7个
        }
    }


    public synchronized static TaskExecutor getInstance(){
        if(instance == null){
            instance = new TaskExecutor();
        }

        return instance;
    }


    /** 启动可能耗费时间的任务 */
    public void execute(final Runnable task) {
        try {
            // submit keeps any exception thrown by the task inside the discarded Future, so task
            // failures go unreported. Only submission errors, such as rejection after shutdown,
            // reach the catch.
            executor.submit(task);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.errorWithThrowable("TemporaryThreadManager", "start, " + e.getMessage(), e);
        }
    }

    /**
     * 延迟启动任务，单位毫秒
     * @param task
     */
    public void executeDelayed(final Runnable task, long delay){
        // Unlike execute, scheduling errors are not caught and propagate to the caller.
        executor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }
}
