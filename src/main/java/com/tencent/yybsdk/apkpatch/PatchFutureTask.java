/*
 * A FutureTask that keeps its PatchWorker reachable and carries a stopping flag; cancel asks the
 * worker to cancel before cancelling the future itself.
 */
package com.tencent.yybsdk.apkpatch;

import java.util.concurrent.FutureTask;

/**
 * patch future task
 *
 * 执行补丁的任务
 * 
 */
public final class PatchFutureTask extends FutureTask<Integer> {

    public PatchWorker worker;
    public boolean stopping = false;

    public PatchFutureTask(PatchWorker worker) {
        super(worker);

        this.worker = worker;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        worker.cancel();
        return super.cancel(mayInterruptIfRunning);
    }
}
