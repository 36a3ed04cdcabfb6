/*
 * Runs patch tasks as a singleton on a three-thread pool and keys each task by its patch file
 * path. startPatch puts a PatchFutureTask into runningTasks before submitting it. The worker
 * reports back through onStateChangedWithMessage, which removes the entry when a task ends (states
 * 7 and 8) or is paused or cancelled (states 4 and 6). In the pause or cancel case it starts any
 * task parked in pendingTasks under the same key. A start request for a key whose task is stopping
 * is parked; a request for a key that is already running is refused and its patch file closed.
 * init must run first because it creates the taskTable that each worker receives.
 */
package com.tencent.yybsdk.apkpatch;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.yybsdk.apkpatch.database.task.TaskTable;
import com.tencent.yybsdk.apkpatch.model.PatchFileInfo;
import com.tencent.yybsdk.apkpatch.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class ApkPatchManager implements PatchStateListener {
	private static final String TAG = ApkPatchManager.class.getSimpleName();

	private PatchThreadPool threadPool;

	private static ApkPatchManager sInstance = null;

	private Context context;

	private TaskTable taskTable;

	private PatchStatus mStatus;

	private final ConcurrentHashMap<String, PatchFutureTask> runningTasks = new ConcurrentHashMap<String, PatchFutureTask>();

	private final ConcurrentHashMap<String, PatchTask> pendingTasks = new ConcurrentHashMap<String, PatchTask>();

	private PatchStateListener listener;

	private ApkPatchManager() {
		// Three core threads, a maximum of three, a 30-second keep-alive, and extra tasks waiting
		// in an unbounded queue.
		this.threadPool = new PatchThreadPool(3, 3, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		this.mStatus = new PatchStatus();
	}

	public static ApkPatchManager getInstance() {
		if (sInstance == null) {
			sInstance = new ApkPatchManager();
			LogUtils.logDebug(TAG, "this: " + sInstance);
		}

		return sInstance;
	}

	/**
	 * Returns the patch file of the running task for this path, or null when the path is empty or
	 * no task is registered for it.
	 */
	public PatchFileInfo getPatchFile(String apkStoragePath) {
		if (!TextUtils.isEmpty(apkStoragePath)) {
			PatchFutureTask futureTask = runningTasks.get(apkStoragePath);
			if (futureTask != null) {
				return futureTask.worker.task.patchFile;
			}
		}

		return null;
	}

	public void startPatch(PatchTask task) {
		if (task == null) {
			LogUtils.logError(TAG, "startPatch param task == null");
			return;
		}

		LogUtils.logDebug(TAG, "startPatch called with param " + task.toString());
		PatchFutureTask oldFuture = runningTasks.get(task.getPatchKey());
		boolean isExecuted = true;
		if (oldFuture != null) {
			// While the old task is stopping, its patch file is told to stop and the new task is
			// parked; putIfAbsent keeps only the first parked task for each key.
			if (oldFuture.stopping) {
				LogUtils.logDebug(TAG, "waiting last Task for stopping");
				getPatchFile(task.getPatchKey()).stop();
				pendingTasks.putIfAbsent(task.getPatchKey(), task);
				isExecuted = true;
			} else {
				LogUtils.logWarn(TAG, "Task has existed1");
				isExecuted = false;
			}
		} else {
			PatchWorker worker = new PatchWorker(task,this,
					taskTable);
			PatchFutureTask newFutureTask = new PatchFutureTask(
					worker);
			// The entry is registered before execute so that worker callbacks can find it and
			// remove it; if the pool rejects the task, the entry is removed again and the listener
			// gets state 8 with error -32.
			runningTasks
					.put(task.getPatchKey(), newFutureTask);
			try {
				threadPool.execute(newFutureTask);
				isExecuted = true;
			} catch (RejectedExecutionException e) {
				LogUtils.logError(TAG, "mApkPatchThreadPool is full.");
				runningTasks.remove(task.getPatchKey());
				if (listener != null) {
					listener.onStateChangedWithMessage(task, 8, -32, null);
				}

				isExecuted = false;
			}
		}

		if (!isExecuted) { // release the patch file of a task that was not started
			try {
				task.patchFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStateChanged(PatchTask task, int state, int errCode) {
		if (listener != null) {
			listener.onStateChanged(task, state, errCode);
		}
	}

	@Override
	public void onStateChangedWithMessage(PatchTask task, int state,
			int errCode, String msg) {
		LogUtils.logDebug(TAG, "onApkPatchState, state = " + state
				+ " errorCode = " + errCode + " errorMsg = " + msg + "\n"
				+ " task = " + task.toString());
		// Any state other than 4, 6, 7 or 8 is neither removed here nor forwarded from this
		// method.
		switch (state) {
		case 7:
		case 8:
			LogUtils.logInfo(TAG,
					"remove future task from mApkFutureTaskMap as the task end");
			// The patch file path is the same key that getPatchKey returns, so this removes the
			// entry that startPatch added.
			runningTasks.remove(task.patchFile.getPath());
			if (listener != null) {
				listener.onStateChangedWithMessage(task, state, errCode, msg);
			}
			break;
		case 4:
		case 6:
			LogUtils.logInfo(TAG,
					"remove future task from mApkFutureTaskMap as the task pause|cancel");
			runningTasks.remove(task.patchFile.getPath());
			// The running entry was removed just above, so startPatch finds no old future for this
			// key and starts the parked task with a fresh worker; the listener is then not told
			// about the pause or cancel.
			PatchTask pendingPatchTask = pendingTasks.get(task.patchFile.getPath());
			if (pendingPatchTask != null) {
				LogUtils.logDebug(TAG, "start a waiting task");
				pendingTasks.remove(task.patchFile.getPath());
				startPatch(pendingPatchTask);
			} else {
				if (listener != null) {
					listener.onStateChangedWithMessage(task, state, errCode,
							msg);
				}
			}
			break;
		}
	}

	/**
	 * Gives the manager the app context that the resume table and the storage paths need. Call it
	 * before the first startPatch.
	 */
	public void init(Context context) {
		// The application context is preferred so that this long-lived singleton does not hold on
		// to a shorter-lived context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.taskTable = new TaskTable(this.context);
	}

	public Context getContext() {
		return this.context;
	}
}
