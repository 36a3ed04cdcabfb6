/*
 * Keeps one DownloadTaskManager that turns DownloadInfo records into downloader tasks, tracks
 * their state in infoCache and reports each change as a router message. createTask stores the info
 * under its key and hands a task with that key as its id to the downloader. The downloader then
 * calls the listener, whose Subloop callbacks route by task id to the onTask* methods. Each of
 * those looks the info up by id, updates its state, progress or error code and saves it back; all
 * but onTaskDetected also call notifyStateChanged, which maps the state to a message code. The
 * pause, resume and delete methods act on both the cached info and the matching downloader task,
 * and the *All variants repeat them for every cached key.
 */
package com.tencent.nuclearcore.halleyservice.downloader;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyException;
import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;

import java.util.Iterator;

public class DownloadTaskManager {
    /**
     * Built in the static initializer when the class loads, and getInstance returns this field.
     */
    public static DownloadTaskManager instance = null;
    /**
     * Holds DownloadInfo records keyed by getKey(). The callbacks find records here by task id, so
     * a task whose id has no entry here is ignored.
     */
    public DownloadInfoStore infoCache = new DownloadInfoStore();
    private Downloader downloader = null;
    /**
     * Only the Subloop callbacks act: each skips a null task and passes the task's id and the
     * relevant fields to the matching onTask* method. The Mainloop callbacks are empty, and
     * pending has no Subloop callback, so it is never reported.
     */
    private DownloaderTaskListener taskListener = new DownloaderTaskListener() {
        @Override
        public void onTaskCompletedMainloop(DownloaderTask task) {
        }

        @Override
        public void onTaskCompletedSubloop(DownloaderTask task) {
            if (task != null) {
                DownloadTaskManager.this.onTaskCompleted(task.getId(), task.getSavePath(), task.getContentType());
            }
        }

        @Override
        public void onTaskDetectedMainloop(DownloaderTask task) {
        }

        @Override
        public void onTaskDetectedSubloop(DownloaderTask task) {
            if (task != null) {
                DownloadTaskManager.this.onTaskDetected(task.getId(), task.getTotalLength(), task.getSavePath());
            }
        }

        @Override
        public void onTaskFailedMainloop(DownloaderTask task) {
        }

        @Override
        public void onTaskFailedSubloop(DownloaderTask task) {
            if (task != null) {
                DownloadTaskManager.this.onTaskFailed(task.getId(), task.getFailCode(), task.getFailInfo(), task.getSavePath());
            }
        }

        @Override
        public void onTaskPausedMainloop(DownloaderTask task) {
        }

        @Override
        public void onTaskPausedSubloop(DownloaderTask task) {
            if (task != null) {
                DownloadTaskManager.this.onTaskPaused(task.getId());
            }
        }

        @Override
        public void onTaskPendingMainloop(DownloaderTask task) {
        }

        @Override
        public void onTaskReceivedMainloop(DownloaderTask task) {
        }

        @Override
        public void onTaskReceivedSubloop(DownloaderTask task) {
            if (task != null) {
                DownloadTaskManager.this.onTaskDownloading(task.getId(), task.getTotalLength(), task.getReceivedLength(), task.getRealTimeSpeed());
            }
        }

        @Override
        public void onTaskStartedMainloop(DownloaderTask task) {
        }

        @Override
        public void onTaskStartedSubloop(DownloaderTask task) {
            if (task != null) {
                DownloadTaskManager.this.onTaskStarted(task.getId(), task.getContentType());
            }
        }
    };

    static {
        instance = null;
        instance = new DownloadTaskManager();
    }

    /**
     * Takes the downloader from HalleyClient once, and every task lookup uses this reference;
     * findTask and deleteTask check it for null.
     */
    private DownloadTaskManager() {
        this.downloader = HalleyClient.getInstance().getDownloader();
        init();
    }

    /**
     * Wraps the info as a Parcelable under the key "downloadInfo" in a Message taken from
     * CoreRouter, with what set to the code that notifyStateChanged chose.
     */
    private Message buildMessage(int what, DownloadInfo downloadInfo) {
        Message message = CoreRouter.getInstance().obtainMessage();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putParcelable("downloadInfo", downloadInfo);
        message.setData(bundle);
        return message;
    }

    /**
     * Returns the instance built when the class was loaded.
     */
    public static synchronized DownloadTaskManager getInstance() {
        return instance;
    }

    /**
     * Returns the task key, or "" when the info or its url is null or empty. filePath is
     * overwritten with the shared download directory before getLastDownloadState runs, so the check sees
     * that directory.
     */
    public String createTask(DownloadInfo downloadInfo) {
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.url)) {
            return "";
        }
        downloadInfo.filePath = FileStorage.getDownloadDir();
        // 1: already downloaded, 2: an existing task has to be removed before re-adding
        int status = downloadInfo.getLastDownloadState();
        // Already downloaded: the info is saved and reported as SUCC, and no downloader task is
        // created.
        if (status == 1) {
            saveInfo(downloadInfo);
            notifyStateChanged(downloadInfo, DownloadInfo.DownloadState.SUCC);
            return downloadInfo.getKey();
        }
        // For status 0 on a record already marked SUCC, INSTALLING or INSTALLED, the old response
        // is reset before prepareResponse runs.
        if (status == 0 && (downloadInfo.downloadState == DownloadInfo.DownloadState.SUCC || downloadInfo.downloadState == DownloadInfo.DownloadState.INSTALLING || downloadInfo.downloadState == DownloadInfo.DownloadState.INSTALLED)) {
            if (downloadInfo.response != null) {
                downloadInfo.response.reset();
            }
        }
        downloadInfo.prepareResponse();
        String fetchUrl = downloadInfo.url;
        // A non-empty sslUrl is what gets fetched. url still identifies the record.
        if (downloadInfo.sslUrl != null && downloadInfo.sslUrl.length() > 0) {
            fetchUrl = downloadInfo.sslUrl;
        }
        try {
            DownloaderTask task = this.downloader.createNewTask(fetchUrl, downloadInfo.getDownloadDir(), downloadInfo.saveName, this.taskListener);
            // The task id is the info key, and the listener callbacks and findTask match on it, so
            // the key must stay the same for the life of the task.
            task.setId(downloadInfo.getKey());
            task.setPriority(downloadInfo.getPriority());
            if (status == 2) {
                // The state is captured before deleteTask and restored after it, so downloadInfo
                // keeps its prior state even when the cached record that deleteTask marks DELETED
                // is this same object.
                DownloadInfo.DownloadState lastState = downloadInfo.downloadState;
                deleteTask(downloadInfo.getKey());
                downloadInfo.downloadState = lastState;
            }
            // saved before the task is added: it may start at once and its callbacks look the info up
            saveInfo(downloadInfo);
            this.downloader.addNewTask(task);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // An empty key is returned when task creation throws.
        return downloadInfo.getKey();
    }

    public void notifyStateChanged(DownloadInfo downloadInfo, DownloadInfo.DownloadState downloadState) {
        if (downloadInfo != null) {
            // A null info sends nothing. DOWNLOADING and MERGING share code 1003, and PAUSED,
            // USER_PAUSED and WAITTING_FOR_WIFI share 1005. States without a case, such as
            // INSTALLING and INSTALLED, send no message.
            switch (downloadState) {
                case DOWNLOADING:
                case MERGING:
                    CoreRouter.getInstance().dispatchMessage(buildMessage(1003, downloadInfo));
                    return;
                case COMPLETE:
                    CoreRouter.getInstance().dispatchMessage(buildMessage(1010, downloadInfo));
                    return;
                case SUCC:
                    CoreRouter.getInstance().dispatchMessage(buildMessage(1006, downloadInfo));
                    return;
                case FAIL:
                    CoreRouter.getInstance().dispatchMessage(buildMessage(1007, downloadInfo));
                    return;
                case START:
                    CoreRouter.getInstance().dispatchMessage(buildMessage(1002, downloadInfo));
                    return;
                case PAUSED:
                case USER_PAUSED:
                case WAITTING_FOR_WIFI:
                    CoreRouter.getInstance().dispatchMessage(buildMessage(1005, downloadInfo));
                    return;
                case QUEUING:
                    CoreRouter.getInstance().dispatchMessage(buildMessage(1008, downloadInfo));
                    return;
                case DELETED:
                    CoreRouter.getInstance().dispatchMessage(buildMessage(1009, downloadInfo));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Marks the record FAIL with the downloader's fail code. failInfo and savePath are not stored.
     */
    public void onTaskFailed(String id, int failCode, String failInfo, String savePath) {
        DownloadInfo info = getInfo(id);
        if (info != null) {
            info.downloadState = DownloadInfo.DownloadState.FAIL;
            info.errorCode = failCode;
            saveInfo(info);
            notifyStateChanged(info, DownloadInfo.DownloadState.FAIL);
        }
    }

    public void onTaskDownloading(String id, long totalLength, long receivedLength, double speed) {
        DownloadInfo info = getInfo(id);
        if (info != null) {
            // Each progress callback clears errorCode and rewrites the response's raw and
            // formatted speed and both lengths. For example, 512 of 1024 bytes received gives
            // length 512 and totalLength 1024. The message is sent before the record is saved.
            info.downloadState = DownloadInfo.DownloadState.DOWNLOADING;
            info.errorCode = 0;
            info.response.dSpeed = speed;
            info.response.speed = DeviceUtil.formatSpeed(speed);
            info.response.length = receivedLength;
            info.response.totalLength = totalLength;
            notifyStateChanged(info, DownloadInfo.DownloadState.DOWNLOADING);
            saveInfo(info);
        }
    }

    public void onTaskDetected(String id, long totalLength, String savePath) {
        DownloadInfo info = getInfo(id);
        if (info != null) {
            // Creates a response if the info has none, so that totalLength has somewhere to go.
            // This step saves the record but sends no message.
            if (info.response == null) {
                info.response = new DownloadResponse();
            }
            info.response.totalLength = totalLength;
            saveInfo(info);
        }
    }

    public void onTaskStarted(String id, String contentType) {
        DownloadInfo info = getInfo(id);
        if (info != null) {
            info.downloadState = DownloadInfo.DownloadState.START;
            info.errorCode = 0;
            notifyStateChanged(info, DownloadInfo.DownloadState.START);
            saveInfo(info);
        }
    }

    public void onTaskCompleted(String id, String savePath, String contentType) {
        DownloadInfo info = getInfo(id);
        if (info != null) {
            // The downloader's save path replaces the filePath that createTask had set to the
            // download directory.
            info.filePath = savePath;
            info.downloadState = DownloadInfo.DownloadState.COMPLETE;
            info.errorCode = 0;
            // The received length is set equal to the total. A record with totalLength 1048576
            // therefore reports length 1048576 once complete, whatever the last progress callback
            // carried.
            info.response.length = info.response.totalLength;
            notifyStateChanged(info, DownloadInfo.DownloadState.COMPLETE);
            saveInfo(info);
            // Only APK downloads record their url under "last_url" in CommonStorage.
            if (info.type == DownloadInfo.DownloadType.APK) {
                CommonStorage.put("", "last_url", info.url);
            }
        }
    }

    /**
     * Returns true only when the key has cached info and a matching downloader task. The state is
     * set to PAUSED before the task lookup, but the record is saved and the message sent only when
     * the task is found.
     */
    public boolean pauseTask(String key) {
        DownloadInfo info;
        if (!TextUtils.isEmpty(key) && (info = getInfo(key)) != null) {
            info.downloadState = DownloadInfo.DownloadState.PAUSED;
            info.errorCode = 0;
            DownloaderTask task = findTask(key);
            if (task != null) {
                task.pause();
                saveInfo(info);
                notifyStateChanged(info, DownloadInfo.DownloadState.PAUSED);
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the constructor after the downloader is set. It has an empty body.
     */
    public void init() {
    }

    /**
     * Records with a null or empty url are skipped. Others are stored under getKey().
     */
    public void saveInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.url)) {
            this.infoCache.putInfo(downloadInfo.getKey(), downloadInfo);
        }
    }

    /**
     * Marks the cached info DELETED. Only if the downloader holds a task with this key does it
     * delete that task through the downloader, drop the info from the cache and send the DELETED
     * message. With no matching task, the info stays cached.
     */
    public void deleteTask(String key) {
        DownloaderTask task;
        if (!TextUtils.isEmpty(key)) {
            DownloadInfo info = getInfo(key);
            if (info != null) {
                info.downloadState = DownloadInfo.DownloadState.DELETED;
                if (this.downloader != null && (task = findTask(key)) != null) {
                    this.downloader.deleteTask(task, true);
                    removeInfo(info);
                    notifyStateChanged(info, DownloadInfo.DownloadState.DELETED);
                }
            }
        }
    }

    /**
     * Calls pauseTask for every non-empty key in infoCache.
     */
    public void pauseAll() {
        if (this.infoCache != null && this.infoCache.getKeys().size() == 0) {
        }
        for (String key : this.infoCache.getKeys()) {
            if (!TextUtils.isEmpty(key)) {
                pauseTask(key);
            }
        }
    }

    public void removeInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.url)) {
            this.infoCache.removeInfo(downloadInfo.getKey());
        }
    }

    /**
     * If resume throws HalleyException, the method returns before touching the info, so the stored
     * state is unchanged. An unknown key or a missing task also changes nothing.
     */
    public void resumeTask(String key) {
        if (!TextUtils.isEmpty(key)) {
            DownloadInfo info = getInfo(key);
            if (info != null) {
                DownloaderTask task = findTask(key);
                if (task != null) {
                    try {
                        task.resume();
                    } catch (HalleyException e) {
                        e.printStackTrace();
                        return;
                    }
                    info.downloadState = DownloadInfo.DownloadState.DOWNLOADING;
                    info.errorCode = 0;
                    saveInfo(info);
                    notifyStateChanged(info, DownloadInfo.DownloadState.DOWNLOADING);
                }
            }
        }
    }

    /**
     * Linear search over all downloader tasks by id. If iteration throws, null is returned.
     */
    public DownloaderTask findTask(String key) {
        DownloaderTask downloaderTask = null;
        if (this.downloader != null) {
            Iterator<DownloaderTask> it = this.downloader.getAllTasks().iterator();
            while (true) {
                try {
                    if (!it.hasNext()) {
                        return null;
                    }
                    downloaderTask = it.next();
                    if (downloaderTask.getId().equals(key)) {
                        return downloaderTask;
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Calls deleteTask for every non-empty cached key.
     */
    public void deleteAll() {
        if (this.infoCache != null && this.infoCache.getKeys().size() == 0) {
        }
        for (String key : this.infoCache.getKeys()) {
            if (!TextUtils.isEmpty(key)) {
                deleteTask(key);
            }
        }
    }

    /**
     * Returns null for an empty key or a key not in the cache. This is how every callback ignores
     * unknown task ids.
     */
    public DownloadInfo getInfo(String key) {
        if (!TextUtils.isEmpty(key) && this.infoCache.containsInfo(key)) {
            return this.infoCache.getInfo(key);
        }
        return null;
    }

    /**
     * Calls resumeTask for every non-empty cached key.
     */
    public void resumeAll() {
        if (this.infoCache != null && this.infoCache.getKeys().size() == 0) {
        }
        for (String key : this.infoCache.getKeys()) {
            if (!TextUtils.isEmpty(key)) {
                resumeTask(key);
            }
        }
    }

    /**
     * Does the same bookkeeping as pauseTask but is driven by the downloader, so it does not call
     * task.pause().
     */
    public void onTaskPaused(String key) {
        DownloadInfo info = getInfo(key);
        if (info != null) {
            info.downloadState = DownloadInfo.DownloadState.PAUSED;
            info.errorCode = 0;
            saveInfo(info);
            notifyStateChanged(info, DownloadInfo.DownloadState.PAUSED);
        }
    }
}
