/*
 * Runs patch tasks on three fixed threads and tracks their completion with a countdown latch sized
 * to the expected number of tasks. Each finished task counts the latch down and is told how many
 * tasks are done. Callers block in awaitCompletion until the count reaches zero, and reset
 * replaces the latch so the pool can be reused for another batch.
 */
package com.tencent.yybsdk.apkpatch.pipeline;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PatchThreadPool extends ThreadPoolExecutor {
  private int taskCount;
  /**
   * 用于 awaitCompletion() 等待所有task都执行完
   */
  private CountDownLatch completionLatch;

  /**
   * 初始化线程池和数据队列
   * 
   * @param taskNum 任务数量
   */
  public PatchThreadPool(int taskNum) {
    // 固定3个线程, 使用 BlockingPutQueue 作为数据队列
    super(3, 3, 30, TimeUnit.SECONDS, new BlockingPutQueue(10), new NamedThreadFactory("patch64"));
    this.taskCount = taskNum;
    completionLatch = new CountDownLatch(taskNum);
  }

  /**
   * 刷新对象以复用
   * 
   * @param taskNum 任务数量
   */
  public final void reset(int taskNum) {
    this.taskCount = taskNum;
    completionLatch = new CountDownLatch(taskNum);
  }

  /**
   * 等待所有任务完成
   */
  public final void awaitCompletion() throws InterruptedException {
    // A pool that is already shut down returns at once instead of waiting.
    if (!isShutdown()) {
      completionLatch.await();
    }
  }

  public final boolean awaitCompletionWithTimeout(long timeout, TimeUnit unit)
      throws InterruptedException {
    boolean ret = true;
    if (!isShutdown()) {
      ret = completionLatch.await(timeout, unit);
    }
    return ret;
  }

  @Override
  protected final void beforeExecute(Thread t, Runnable r) {
    super.beforeExecute(t, r);
  }

  /**
   * 减小计数器, 如果是最后一个, 那么awaitCompletion()将会返回
   */
  @Override
  protected final void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
    completionLatch.countDown();
    // Every submitted Runnable must be a PatchTask, or this cast throws; e.g. with 5 tasks, after
    // the second one finishes the latch holds 3 and 2 is reported.
    PatchTask task = (PatchTask) r;
    task.reportProgress(taskCount - (int) completionLatch.getCount());
  }

  public final void waitForIdle() {
    // Polls every 100 ms until no task is running or queued; an interrupt is printed and polling
    // continues.
    while (getActiveCount() + getQueue().size() != 0) {
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void shutdown() {
    super.shutdown();
  }

  /**
   * Counts one task as done without afterExecute, so no progress is reported for it.
   */
  public final void markTaskDone() {
    completionLatch.countDown();
  }

  @Override
  public final List<Runnable> shutdownNow() {
    // Drains the latch first so threads waiting in awaitCompletion are released.
    while (completionLatch.getCount() > 0) {
      completionLatch.countDown();
    }
    return super.shutdownNow();
  }

  static final class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    NamedThreadFactory(String prefix) {
      SecurityManager securityManager = System.getSecurityManager();
      this.group =
          securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
      // Names take the form pool-patch64N-thread-M, where N counts factories and M counts threads
      // per factory.
      this.namePrefix = "pool-" + prefix + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable r) {
      Thread thread = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(),
          0L);
      // Threads are set to non-daemon and normal priority 5, whatever they would inherit from the
      // creating thread.
      if (thread.isDaemon()) {
        thread.setDaemon(false);
      }

      if (thread.getPriority() != 5) {
        thread.setPriority(5);
      }

      return thread;
    }
  }
}
