/*
 * Base for pipeline Runnables. A caller gives each task the shared ResourcePool and a
 * PatchListener before it runs, and subclasses report counts through reportProgress.
 */
package com.tencent.yybsdk.apkpatch.pipeline;

public abstract class PatchTask implements Runnable {
    protected ResourcePool pool;
    protected PatchListener listener;

    /**
     * 更新任务执行进度
     * @param count 进度
     */
    public abstract void reportProgress(final int count);

    public void setPool(final ResourcePool pool) {
        this.pool = pool;
    }

    public void setListener(final PatchListener listener) {
        this.listener = listener;
    }
}
