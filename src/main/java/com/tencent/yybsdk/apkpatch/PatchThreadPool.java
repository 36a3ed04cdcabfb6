/*
 * Runs patch tasks on three threads and tracks the ones now running in runningTasks. beforeExecute
 * adds each task and pushes the new running count to every running task's worker. afterExecute
 * reads back the task's result, logs a warning when it is null, removes the task and calls its
 * worker's notifyState. afterExecute only logs runnables that are not PatchFutureTask as errors.
 */
package com.tencent.yybsdk.apkpatch;

import com.tencent.yybsdk.apkpatch.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PatchThreadPool extends ThreadPoolExecutor {
    /**
     * All worker threads reach this list through the two hooks, which is why add and remove go
     * through a synchronized wrapper.
     */
    private List<Runnable> runningTasks;
    
    /**
     * Names threads pool-<name><N>-thread-<M>. N comes from a counter shared by all factories and
     * M counts threads within this factory, so the second thread of the first factory built with
     * apkpatch is pool-apkpatch1-thread-2.
     */
    static final class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber    = new AtomicInteger(1);

        private final AtomicInteger        threadNumber  = new AtomicInteger(1);

        private final String               namePrefix;

        private final ThreadGroup          group;

        NamedThreadFactory(final String name) {
            SecurityManager s = System.getSecurityManager();
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = new StringBuilder().append("pool-").append(name).append(poolNumber.getAndIncrement()).append("-thread-").toString();
        }

        @Override
        public final Thread newThread(final Runnable r) {
            Thread t = new Thread(this.group, r, new StringBuilder().append(this.namePrefix).append(this.threadNumber.getAndIncrement()).toString(), 0L);
            // Non-daemon, so a running patch keeps the JVM alive until it ends.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            // An inherited priority is reset to normal.
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

    public PatchThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        // The pool size is fixed at three threads with a 30-unit keep-alive, and only unit and
        // workQueue come from the arguments. AbortPolicy makes execute throw
        // RejectedExecutionException when the queue refuses a task.
        super(3, 3, 30L, unit, workQueue, new PatchThreadPool.NamedThreadFactory("apkpatch"), new AbortPolicy());
        this.runningTasks = Collections.synchronizedList(new ArrayList<Runnable>());
    }

    @Override
    protected final void afterExecute(Runnable r, Throwable t) {
        Object result = null;
        Throwable exception = null;
        
        super.afterExecute(r, t);

        // FutureTask catches the task's own exception, so t is null after a normal run and the
        // outcome has to be read back through get(). get() returns at once because the task has
        // finished.
        if (r instanceof PatchFutureTask && t == null) {
            PatchFutureTask futureTask = (PatchFutureTask) r;
            try {
                result = futureTask.get();
            } catch (CancellationException e) {
                exception = e;
            } catch (ExecutionException e) {
                exception = e.getCause();
            } catch (InterruptedException e) {
                exception = e;
            }
            
            if (result == null) {
                exception.printStackTrace();
                LogUtils.logWarn("ApkPatchThreadPoolExecutor", "result == null, exception: " + exception.getClass().getSimpleName());
            }

            // 清除已运行完的任务
            this.runningTasks.remove(futureTask);
            
            // 执行任务完成(成功或失败)的后续操作
            futureTask.worker.notifyState();
            
        } else {
            LogUtils.logError("ApkPatchThreadPoolExecutor", "r: " + r);
            LogUtils.logError("ApkPatchThreadPoolExecutor", "t: " + t);
        }
    }

    @Override
    protected final void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        // The starting task is added before counting. When two tasks are running and a third
        // starts, all three workers are told 3.
        this.runningTasks.add(r);
        // 更新各个线程的进度
        try {
            Iterator<Runnable> iter = this.runningTasks.iterator();
            while (iter.hasNext()) {
                ((PatchFutureTask)iter.next()).worker.setPatchingTaskCount(this.runningTasks.size());
            }
        } catch (Throwable e) {}
    }
}
