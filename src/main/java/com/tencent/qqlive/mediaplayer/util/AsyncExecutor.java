package com.tencent.qqlive.mediaplayer.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The player's threads: a pool for background work, one worker thread for ordered and delayed
 * tasks, the main thread, and a scheduler for periodic tasks.
 */
public class AsyncExecutor {

	public static final ExecutorService executor = Executors.newCachedThreadPool();
	public static final ExecutorService threadPool = executor;

	private static Handler workHandler = null;
	private static Handler mainHandler = null;
	private static ScheduledExecutorService scheduler = null;

	private static synchronized Handler workHandler() {
		if (workHandler == null) {
			HandlerThread thread = new HandlerThread("TVK_AsyncExecutor");
			thread.start();
			workHandler = new Handler(thread.getLooper());
		}
		return workHandler;
	}

	private static synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public static void execute(Runnable task) {
		executor.execute(task);
	}

	public static void post(Runnable task) {
		workHandler().post(task);
	}

	public static void postDelayed(Runnable task, long delayMillis) {
		workHandler().postDelayed(task, delayMillis);
	}

	public static void postToMainThread(Runnable task) {
		mainHandler().post(task);
	}

	public static synchronized ScheduledExecutorService getScheduler() {
		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		return scheduler;
	}
}
