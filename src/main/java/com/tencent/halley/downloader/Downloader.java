package com.tencent.halley.downloader;

import com.tencent.halley.common.HalleyException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * HTTP(S) file downloader: tasks are created with createNewTask, started with addNewTask and run
 * on a small thread pool in priority order. A paused or failed task resumes from the bytes
 * already on disk when the server honours a Range request.
 */
public final class Downloader {
    private static final int MAX_RUNNING = 2;
    private final List<DownloaderTask> tasks = new ArrayList<>();
    private final AtomicLong sequence = new AtomicLong();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(MAX_RUNNING, MAX_RUNNING, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public Downloader() {
        this.executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Builds a task that saves url into saveDir/fileName; nothing starts until addNewTask.
     */
    public DownloaderTask createNewTask(String url, String saveDir, String fileName, DownloaderTaskListener listener) throws HalleyException {
        if (url == null || url.length() == 0) {
            throw new HalleyException("url is empty");
        }
        if (saveDir == null || saveDir.length() == 0) {
            throw new HalleyException("saveDir is empty");
        }
        if (fileName == null || fileName.length() == 0) {
            String path = url;
            int q = path.indexOf('?');
            if (q >= 0) {
                path = path.substring(0, q);
            }
            fileName = path.substring(path.lastIndexOf('/') + 1);
            if (fileName.length() == 0) {
                fileName = "download_" + System.currentTimeMillis();
            }
        }
        return new DownloaderTask(this, url, new File(saveDir, fileName).getAbsolutePath(), listener);
    }

    public void addNewTask(DownloaderTask task) throws HalleyException {
        if (task == null) {
            throw new HalleyException("task is null");
        }
        synchronized (this.tasks) {
            if (!this.tasks.contains(task)) {
                this.tasks.add(task);
            }
        }
        start(task);
    }

    void start(DownloaderTask task) {
        task.onQueued(this.sequence.incrementAndGet());
        this.executor.execute(task);
    }

    /**
     * Stops the task and forgets it; deleteFile also removes what it saved.
     */
    public void deleteTask(DownloaderTask task, boolean deleteFile) {
        if (task == null) {
            return;
        }
        task.cancel();
        this.executor.remove(task);
        synchronized (this.tasks) {
            this.tasks.remove(task);
        }
        if (deleteFile) {
            new File(task.getSavePath()).delete();
        }
    }

    public List<DownloaderTask> getAllTasks() {
        synchronized (this.tasks) {
            return new ArrayList<>(this.tasks);
        }
    }
}
