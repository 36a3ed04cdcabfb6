/*
 * Defers runnables posted on the Android main thread until some other thread calls drainTasks,
 * then runs them there in posting order. Runnables posted from any other thread run at once on the
 * posting thread.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender;

import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class MainThreadQueue {
    private Queue<Runnable> mPendingTasks = new LinkedBlockingQueue<>();
    private Queue<Runnable> mTempTasks = new LinkedBlockingQueue<>();

    private final Object mLock = new Object();

    private boolean mDisabled;

    public MainThreadQueue() {
    }

    /**
     * Moves the pending tasks into mTempTasks under the lock, then runs them outside it, so a task
     * that posts again does not block on mLock; such reposts wait for the next drain.
     */
    public void drainTasks() {
        synchronized (mLock) {
            mTempTasks.addAll(mPendingTasks);
            mPendingTasks.clear();
        }
        while (mTempTasks.size() > 0) {
            Runnable task = mTempTasks.poll();
            if (task != null) {
                task.run();
            }
        }
    }


    public void post(Runnable runnable) {
        if (mDisabled) {
            return;
        }

        if (runnable == null) {
            return;
        }
        // Tasks posted from the main thread are queued until drainTasks(); other threads run them at once
        if(Looper.getMainLooper() == Looper.myLooper()) {
            synchronized (mLock) {
                // Removing before offering keeps one entry per runnable: posting the same runnable
                // twice before a drain moves it to the end, and it runs once.
                mPendingTasks.remove(runnable);
                mPendingTasks.offer(runnable);
            }
        } else {
            runnable.run();
        }
    }
}
