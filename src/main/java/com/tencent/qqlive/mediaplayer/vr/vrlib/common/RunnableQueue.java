/*
 * Collects Runnables posted from the main thread and runs them in post order when runPending is
 * called. Posts from any other thread run at once on the calling thread. pending is guarded by
 * lock, and runPending moves its contents into running so that tasks execute outside the lock.
 */
package com.tencent.qqlive.mediaplayer.vr.vrlib.common;

import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 执行任务队列（保证在同一个GL线程，防止冲突）
 */
public class RunnableQueue {
    private Queue<Runnable> pending;
    private Queue<Runnable> running;
    private final Object lock;
    private boolean released;

    public RunnableQueue() {
        pending = new LinkedBlockingQueue<Runnable>();
        running = new LinkedBlockingQueue<Runnable>();
        lock = new Object();
    }

    public void runPending() {
        synchronized(lock) {
            running.addAll(pending);
            pending.clear();
        }
        while(running.size() > 0) {
            Runnable runnable = running.poll();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public void post(Runnable run) {
        if (!released && run != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                synchronized(lock) {
                    // Removing before offering keeps a single copy of a runnable and moves a
                    // re-posted one to the end of the queue.
                    pending.remove(run);
                    pending.offer(run);
                }
            } else {
                run.run();
            }
        }
    }

}
