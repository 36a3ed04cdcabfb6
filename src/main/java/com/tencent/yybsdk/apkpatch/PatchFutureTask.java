package com.tencent.yybsdk.apkpatch;

import java.util.concurrent.FutureTask;

/**
 * patch future task
 *
 * 执行补丁的任务
 * 
 */
public final class PatchFutureTask extends FutureTask<Integer> {

    public PatchWorker task;
    public boolean stopping = false;

    public PatchFutureTask(PatchWorker task) {
        super(task);

        this.task = task;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        task.cancel();
        return super.cancel(mayInterruptIfRunning);
    }
}
