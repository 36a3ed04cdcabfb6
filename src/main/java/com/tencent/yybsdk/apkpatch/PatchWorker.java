/*
 * Builds a new APK from an old APK and a gzip-compressed patch inside a Callable, whose call()
 * runs runPatch once and returns the final status. runPatch checks free space, restores saved
 * progress from the task table, opens the patch in initApkPatchInfo and validates its header. It
 * then takes one of two paths: variant 32 copies entries one by one in patchMergeV1, while variant
 * 64 inflates old data on a thread pool, applies bspatch and rebuilds the archive in
 * patchMergeBsdiffV2. Both paths write to a merging file that finishMerge renames to the new APK
 * path. pause() and cancel() set volatile flags that the loops poll, and the finally block in
 * runPatch then saves progress or deletes the work files, queues a report and releases the
 * streams.
 */
package com.tencent.yybsdk.apkpatch;

import android.text.TextUtils;

import com.tencent.yybsdk.apkpatch.bsdiff.BsPatchListener;
import com.tencent.yybsdk.apkpatch.bsdiff.PatchApplier;
import com.tencent.yybsdk.apkpatch.database.task.TaskTable;
import com.tencent.yybsdk.apkpatch.io.BoundedFileInputStream;
import com.tencent.yybsdk.apkpatch.pipeline.InflateTask;
import com.tencent.yybsdk.apkpatch.pipeline.PatchListener;
import com.tencent.yybsdk.apkpatch.pipeline.PatchThreadPool;
import com.tencent.yybsdk.apkpatch.pipeline.ResourcePool;
import com.tencent.yybsdk.apkpatch.report.CostRecord;
import com.tencent.yybsdk.apkpatch.report.CostTracker;
import com.tencent.yybsdk.apkpatch.report.PatchReport;
import com.tencent.yybsdk.apkpatch.report.ReportExecutor;
import com.tencent.yybsdk.apkpatch.report.ReportManager;
import com.tencent.yybsdk.apkpatch.stream.GzipInput;
import com.tencent.yybsdk.apkpatch.stream.RawInput;
import com.tencent.yybsdk.apkpatch.utils.LogUtils;
import com.tencent.yybsdk.apkpatch.utils.StorageUtils;
import com.tencent.yybsdk.apkpatch.utils.qua.DeviceUtils;
import com.tencent.yybsdk.apkpatch.zip.ZipReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Apk增量更新任务
 * <p/>
 * 按补丁文件把旧apk合成为新apk，支持暂停、取消和断点续传
 */
public final class PatchWorker implements Callable {
    /**
     * Supplies the old and new APK paths, the patch file and the algorithm; pause and cancel close
     * its patch file so that further reads from it fail.
     */
    public final PatchTask task;
    final String tag;
    final PatchStateListener stateListener;
    final PatchTaskInfo taskInfo;
    final PatchPaths paths;
    /**
     * Holds the streams and parsed patch data for one run; it is null until initApkPatchInfo runs,
     * so the finally block, pause and cancel all test it before use.
     */
    PatchState state;

    private final TaskTable taskTable;
    /**
     * Starts empty and collects a diagnostic text on failure; some error paths set it after
     * failPatch, so the line failPatch logs can show the earlier text.
     */
    String errorMessage;
    /**
     * Is 0 after success, 1 after cancel, 2 after pause and negative after a failure. It is
     * volatile because pause and cancel come from other threads and ReportRunnable reads it on the
     * report executor's thread.
     */
    volatile int errorCode;

    /**
     * Is set only when a merge finishes, and once it is true setPatchingTaskCount no longer writes
     * to the report.
     */
    private boolean succeeded = false; // 是否已合成成功
    /**
     * Is written by pause() or cancel() from a caller thread and polled by every merge loop on the
     * worker thread, hence volatile; once either flag is set, the other request is ignored.
     */
    private volatile boolean paused; // 是否已经暂停
    private volatile boolean canceled; // 是否已经被取消

    public PatchReport report; // 用来保存合成过程中的数据上报
    CostTracker costTracker; // 记录各阶段的耗时
    /**
     * Is a coarse phase marker that runPatch copies into errorMessage as proCode when it catches
     * an unexpected throwable: 0 at start, 1 space check, 2 resume, 3 header, 4 dispatch and 6
     * inside patchMergeV1; patchMergeBsdiffV2 leaves it at 4.
     */
    private int stage;              //用于崩溃日志的定位

    //合成回调接口
    PatchListener patchListener;
    //合并回调接口
    private BsPatchListener bsPatchListener;

    /**
     * Is one copy buffer shared by every copy loop on the worker thread. byteBuffer wraps the same
     * array, so clearing it and limiting it to n exposes exactly the first n bytes just read into
     * buffer.
     */
    private byte[] buffer; // 缓冲区
    private ByteBuffer byteBuffer;

    /**
     * Prepares the worker and touches no work files: taskInfo mirrors the progress row for this
     * task, paths derives the work-file locations from the old and new APK paths, and a fresh
     * report is linked to the patch file and filled with both APK paths.
     */
    public PatchWorker(PatchTask task, PatchStateListener stateListener, TaskTable taskTable) {
        this.buffer = new byte[8196];
        this.byteBuffer = ByteBuffer.wrap(buffer);
        errorMessage = "";
        this.task = task;
        this.report = null;
        this.costTracker = null;
        patchListener = new DeflateCallback(this);
        bsPatchListener = new BsPatchCallback(this);
        this.stateListener = stateListener;
        this.taskTable = taskTable;
        tag = "ApkPatchCallable ~ " + task.ticket;
        //taskInfo是progress表对应的
        this.taskInfo = new PatchTaskInfo(task.oldApkPath, task.patchFile.getPath(), task.newApkPath, task.patchAlgorithm);
        this.paths = new PatchPaths(task.oldApkPath, task.newApkPath); // 一些临时文件的路径
        this.report = ReportManager.getInstance().createReport(task.apkFileHandle);
        this.report.oldApkPath = task.oldApkPath;
        this.report.newApkPath = task.newApkPath;
        if (task.patchFile != null) {
            task.patchFile.getPath();
            task.patchFile.report = this.report;
        }
        this.costTracker = new CostTracker();
    }

    /**
     * 开始执行合成任务
     */
    private Integer runPatch() {
        // Drives one run. Every exit, whether normal, through break patch or through an exception,
        // ends in the finally block, which decides from the status and the stop flags what to
        // keep, save or delete.
        long beginTime = System.currentTimeMillis();
        stage = 0;
        try {
            // Each break patch leaves the labelled block early with whatever status and error code
            // are set at that moment, and the finally block then sorts out the outcome.
            patch:
            {
                LogUtils.logDebug(tag, "start patching");
                // Status 2 marks the run as started. It is announced before the stop checks, so a
                // listener sees it even when a pause or cancel arrived before the worker began.
                taskInfo.status = 2;
                stateListener.onStateChangedWithMessage(task, taskInfo.status, errorCode, errorMessage);
                if (canceled) {
                    LogUtils.logDebug(tag, "canceling");
                    break patch;
                }
                if (paused) {
                    LogUtils.logDebug(tag, "pausing");
                    break patch;
                }
                // Cost record (2, -1) spans the whole run; stopTracking(2) in the finally block
                // closes it, and ReportRunnable copies its start and end times into the report.
                costTracker.startCost(2, -1);
                stage = 1;
                // 检查剩余空间是否足够
                long oldApkSize = new File(task.oldApkPath).length();
                boolean isEnoughSpace = true;
                if (task.patchAlgorithm == 32) {
                    long mergingApkSize = new File(paths.getMergingApkPath()).length();
                    isEnoughSpace = DeviceUtils.getAvailableSpace(task.newApkPath) > 1.5f * oldApkSize - mergingApkSize;
                } else if (task.patchAlgorithm == 64) {
                    long mergingApkSize = new File(paths.getMergingApkPath()).length();
                    long oldEntrySize = new File(paths.getOldEntryPath()).length();
                    long newEntrySize = new File(paths.getNewEntryPath()).length();
                    isEnoughSpace = DeviceUtils.getAvailableSpace(task.newApkPath) > 3.0f * oldApkSize - mergingApkSize - oldEntrySize - newEntrySize;
                }
                // Any other patchAlgorithm skips both formulas and keeps isEnoughSpace true. Code
                // -2 is also the one failure that the finally block never reclassifies as -39.
                if (!isEnoughSpace) {
                    LogUtils.logWarn(tag, "isEnoughFreeSpace() == false");
                    failPatch(-2);
                    break patch;
                }
                stage = 2;
                // 加载上一次合成的进度，用于中断后继续合成，loadResult为true时说明可以沿用上一次的进度
                boolean loadResult = false;
                //查询progress表中最近一次合成信息
                PatchTaskInfo lastPatchInfo = taskTable.queryTask(task);
                loadProgress:
                if (lastPatchInfo != null) {
                    if (lastPatchInfo.algorithm == 32) {
                        // Variant 32 can resume only if at least one entry was finished, because
                        // skipMergedEntryV1 moves the writer back to the saved offset after the
                        // last finished entry.
                        if (lastPatchInfo.successEntryCount > 0) {
                            //从上次中断的地方开始
                            File newApkMergingFile = new File(paths.getMergingApkPath());
                            File oldApkFile = new File(task.oldApkPath);
                            // The merging file must be at least successFilePosition bytes long,
                            // since writing resumes at that offset. The old APK must also still
                            // exist and be non-empty, because unchanged entries are copied from
                            // it.
                            if (oldApkFile.exists() && oldApkFile.length() > 0 && newApkMergingFile.exists() && newApkMergingFile.length() >= lastPatchInfo.successFilePosition) {
                                // 最近一次合成可从successEntry断开的地方重新执行
                                taskInfo.successEntryCount = lastPatchInfo.successEntryCount;
                                taskInfo.successFilePosition = lastPatchInfo.successFilePosition;
                                taskInfo.status = lastPatchInfo.status;
                                // Is stored as successEntryCount minus one, the same offset
                                // ReportRunnable uses for lastEntryIndex.
                                report.resumeEntryIndex = taskInfo.successEntryCount - 1;
                                LogUtils.logDebug(tag, "loadLastPatchProgress success");
                                loadResult = true;
                            } else {
                                LogUtils.logWarn(tag, "last newApkFile.exists:" + newApkMergingFile.exists() + " length:" + newApkMergingFile.length()
                                        + " oldApkFile.exists:" + oldApkFile.exists() + " length:" + oldApkFile.length());
                            }
                        }
                    } else if (lastPatchInfo.algorithm == 64) {
                        // For variant 64, process records the last stage reached. A stage is
                        // resumed only while the work file it needs still exists; otherwise break
                        // loadProgress skips setting loadResult and the run starts over with no
                        // work files.
                        if (lastPatchInfo.process == 0) {
                            //从上次中断的地方开始
                            File oldEntryFile = new File(paths.getOldEntryPath());
                            if (!oldEntryFile.exists()) {
                                LogUtils.logDebug(tag, "load progress info failed,oldEntryFile is not existed");
                                break loadProgress;
                            }
                            // Only the inflate count is copied and process is not, so
                            // assembleOldData submits inflate tasks again for the entries after
                            // successInflateCount.
                            taskInfo.successInflateCount = lastPatchInfo.successInflateCount;
                        } else if (lastPatchInfo.process == 1) {
                            File oldEntryFile = new File(paths.getOldEntryPath());
                            if (!oldEntryFile.exists()) {
                                LogUtils.logDebug(tag, "load progress info failed,oldEntryFile is not existed");
                                break loadProgress;
                            }
                            taskInfo.process = lastPatchInfo.process;
                            //newEntryFile存在时沿用上次bspatch的进度
                            File newEntryFile = new File(paths.getNewEntryPath());
                            // The bspatch pointers and the deflate count are reused only when the
                            // new entry file they refer to is still on disk; otherwise they keep
                            // their values in the fresh taskInfo.
                            if (newEntryFile.exists()) {
                                taskInfo.bspatchNewPointer = lastPatchInfo.bspatchNewPointer;
                                taskInfo.bspatchOldPointer = lastPatchInfo.bspatchOldPointer;
                                taskInfo.bspatchReadedBytes = lastPatchInfo.bspatchReadedBytes;
                                taskInfo.successDeflateCount = lastPatchInfo.successDeflateCount;
                            }
                        } else if (lastPatchInfo.process == 2) {
                            File newEntryFile = new File(paths.getNewEntryPath());
                            if (!newEntryFile.exists()) {
                                LogUtils.logDebug(tag, "load progress info failed,newEntryFile is not existed");
                                break loadProgress;
                            }
                            taskInfo.process = lastPatchInfo.process;
                            //合成文件存在时沿用上次压缩的进度
                            File newApkMergingFile = new File(paths.getMergingApkPath());
                            // The deflate count is reused only if the merging file it was written
                            // into still exists.
                            if (newApkMergingFile.exists()) {
                                taskInfo.successDeflateCount = lastPatchInfo.successDeflateCount;
                            }
                        } else if (lastPatchInfo.process == 3) {
                            File newApkMergingFile = new File(paths.getMergingApkPath());
                            if (!newApkMergingFile.exists()) {
                                LogUtils.logDebug(tag, "load progress info failed,newApkMergingFile is not existed");
                                break loadProgress;
                            }
                            taskInfo.process = lastPatchInfo.process;
                        }
                        // Is reached for any process value, including ones none of the branches
                        // above match; only the break loadProgress exits skip it.
                        loadResult = true;
                        LogUtils.logDebug(tag, "loadLastPatchProgress success,taskInfo:" + taskInfo);
                    }
                } else {
                    LogUtils.logDebug(tag, "no last patch progress info");
                }
                // Without a usable resume, leftover work files are deleted so that stale bytes are
                // never taken as progress, and the stale progress row is dropped just below.
                if (!loadResult) {
                    StorageUtils.deleteFileIfExists(paths.getOldEntryPath());
                    StorageUtils.deleteFileIfExists(paths.getNewEntryPath());
                    StorageUtils.deleteFileIfExists(paths.getMergingApkPath());
                } else {
                    // Marks the report as a resumed run; the progress row is kept, because it is
                    // saved over again on the next pause or quarter save.
                    report.resumed = 1;
                }
                if (!loadResult) {
                    taskTable.deleteTask(task);
                }
                stage = 3;
                // initApkPatchInfo records its own error code and message, so a false result only
                // needs logging here.
                if (!initApkPatchInfo()) {
                    LogUtils.logError(tag, "apkPatchInfoInit() = false, " + errorMessage);
                    break patch;
                }
                boolean check = false;
                // The header must carry the expected format constant, a flags value of at most 3
                // and a variant with bit 0x20 or 0x40 set; the three checks fail with -6, -7 and
                // -8 in that order.
                if (state.header.formatVersion != 61680) {
                    //整个补丁文件的签名
                    errorMessage = "patch file signature wrong, pfh.signature = " + state.header.formatVersion + " HEADSIGNATURE: 61680";
                    failPatch(-6);
                } else if (state.header.flags > 3) {
                    errorMessage = "patch file version not support, pfh.versionCode = " + state.header.flags;
                    failPatch(-7);
                } else if ((state.header.variant & 0x60) == 0) {
                    //用来区分是第一种还是第二种方式
                    errorMessage = "patchAlorithms not support: " + state.header.variant;
                    failPatch(-8);
                } else {
                    check = true;
                    LogUtils.logDebug(tag, "patchAlorithms: " + state.header.variant);
                }
                if (!check) {
                    LogUtils.logError(tag, "apkPatchInfoCheck() = false, " + errorMessage);
                    break patch;
                }
                stage = 4;
                // Dispatch uses state.header.variant, while the space check and the stream setup
                // used task.patchAlgorithm.
                if (state.header.variant == 32) {
                    // 第一种的合成方式
                    patchMergeV1();
                } else if (state.header.variant == 64) {
                    // 第2种方式
                    patchMergeBsdiffV2();
                }
            }
        } catch (Throwable ex) {
            // 合成失败
            ex.printStackTrace();
            // An out-of-space I/O error is recognised from its message text and reported as -59;
            // any other throwable becomes -1.
            if (ex.getMessage() != null && ex.getMessage().contains("No space")) {
                failPatch(-59);
            } else {
                failPatch(-1);
            }
            // Is written after failPatch, so the line failPatch logs shows the previous message;
            // this one adds the stage, both stop flags, the status and the stack trace.
            errorMessage = "proCode = " + stage + " pause = " + paused + " cancel = " + canceled + " status: " + taskInfo.status + " " + ex.getClass().getName() + " " + LogUtils.getStackTrace(ex);
        } finally {
            try {
                // The branches are tested in order, so a success with status 7 is kept even if a
                // stop request arrives late, and cancel is tested before pause. A status 8 set
                // during a stop is overwritten by the cancel or pause branch.
                if (taskInfo.status == 7) {
                    // 合成成功
                    taskTable.deleteTask(task);
                } else if (canceled) {
                    // 被取消，删除所有的缓存文件
                    taskTable.deleteTask(task);
                    StorageUtils.deleteFileIfExists(paths.getMergingApkPath());
                    StorageUtils.deleteFileIfExists(paths.getOldEntryPath());
                    StorageUtils.deleteFileIfExists(paths.getNewEntryPath());
                    StorageUtils.deleteFileIfExists(paths.getMergingApkPath());
                    errorCode = 1;
                    // Status 6 and error code 1 replace the status 5 set by cancel(); the progress
                    // row and all work files are removed, so nothing is left to resume.
                    taskInfo.status = 6;
                } else if (paused) {
                    // 合成被暂停，断点续传使用
                    LogUtils.logDebug(tag, "finally,join");
                    // Waits for the inflate pool to go idle before saving, so tasks still
                    // finishing cannot change the counts after they are written.
                    if (state != null && state.inflatePool != null) {
                        state.inflatePool.waitForIdle();
                    }
                    // 保存当前合成的进度，下次可以继续使用
                    savePatchProgress();
                    // Status 4 and error code 2 replace the status 3 set by pause(); the work
                    // files and the saved row are kept for the next run.
                    errorCode = 2;
                    taskInfo.status = 4;
                } else {
                    // 合成失败，从progress表中删除该条任务信息
                    if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("No space")) {
                        failPatch(-59);
                    } else if (errorCode != -2 && !checkPatchExists()) {
                        failPatch(-39);
                    }
                    StorageUtils.deleteFileIfExists(paths.getOldEntryPath());
                    StorageUtils.deleteFileIfExists(paths.getNewEntryPath());
                    StorageUtils.deleteFileIfExists(paths.getMergingApkPath());
                    taskTable.deleteTask(task);
                }
            } catch (Throwable t) {
                // Errors in the cleanup above are only logged, so the report and releaseResources
                // still run.
                LogUtils.logError(tag, t.getClass().getName() + " " + LogUtils.getStackTrace(t));
                t.printStackTrace();
            }
            try {
                costTracker.stopTracking(2);
                // The report is filled on the report executor's thread from this worker's fields;
                // the runnable keeps a reference to state, whose header is still set after
                // releaseResources drops the streams.
                ReportRunnable reportRunnable = new ReportRunnable(state);
                ReportExecutor.getInstance().execute(reportRunnable);
            } catch (Throwable reportEx) {
                reportEx.printStackTrace();
            }
            try {
                // Runs last, after the report is queued.
                releaseResources();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        LogUtils.logInfo(tag, "[patch finished] cost: " + (System.currentTimeMillis() - beginTime) + " status = " + taskInfo.status + " errCode = " + errorCode + " errMsg = "
                + errorMessage);
        // Returns the status the run ended with: 7 on success, 6 after cancel, 4 after pause and 8
        // after a failure.
        return taskInfo.status;
    }


    /**
     * 第一种补丁包的合成
     */
    private void patchMergeV1() {
        // Each pass reads one entry header and copies that entry into the merging file. A null
        // header means the entries are exhausted, and what is left in the stream is copied as is
        // by mergeCdfhAndEocdV1.
        stage = 6;
        for (; ; ) {
            if (paused || canceled) {
                break;
            }
            long begin = System.currentTimeMillis();
            // 读取补丁文件中的下一个文件，header里面包含了文件的一些基础信息
            try {
                // A header that cannot be parsed ends the merge with -15.
                state.entryHeader = state.reader.readEntryHeader();
            } catch (Exception corruptedException) {
                corruptedException.printStackTrace();
                failPatch(-15);
                break;
            }
            if (state.entryHeader == null) {
                // 所有的文件都读取完了，合成成功的出口
                if (mergeCdfhAndEocdV1()) {
                    // Status 7 is set only after the trailing records are copied and the rename
                    // succeeded; either failure leaves its own code and status 8.
                    if (finishMerge()) {
                        LogUtils.logInfo(tag, "patch succeed");
                        succeeded = true;
                        errorCode = 0;
                        taskInfo.status = 7;
                    }
                }
                break;
            }
            // UTF-8 is a charset every Java runtime must support, so the catch is not expected to
            // run. The name is used both for logs and to find the entry in the old APK.
            String entryFileName = "";
            try {
                entryFileName = new String(state.entryHeader.recordHeader.name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // On resume, entries whose index is at most successEntryCount are skipped. With
            // successEntryCount 30, entries up to index 30 are skipped, and at index 30 the writer
            // is moved back to the saved offset.
            if (taskInfo != null && taskInfo.successEntryCount > 0 && state.reader.getEntryIndex() <= taskInfo.successEntryCount) {
                // task恢复执行的时候，跳过已经成功合成的文件
                if (!skipMergedEntryV1()) {
                    break;
                }
                continue;
            }
            // Type 0 is a directory with no data, type 1 takes its data from the patch and type 2
            // copies the unchanged data from the old APK; any other type fails with -31.
            if (state.entryHeader.type == 0) {
                //目录类型
                if (!mergeDirEntryV1(entryFileName)) {
                    failPatch(-27);
                    break; // 目录添加失败，认为合成失败
                }
            } else if (state.entryHeader.type == 1) {
                //数据来自补丁文件
                if (!mergeEntryFromPatchV1(entryFileName)) {
                    // 文件数据块添加失败，认为合成失败
                    break;
                }
            } else if (state.entryHeader.type == 2) {
                //旧apk文件不变
                if (!mergeEntryFromOldApkV1(entryFileName)) {
                    // 文件数据块添加失败，认为合成失败
                    break;
                }
            } else {
                errorMessage = "Unsupport fileDataType: " + state.entryHeader.type + " DataSize: "
                        + state.entryHeader.size + " HeaderSize: " + state.entryHeader.getHeaderSize()
                        + " curPosition:" + state.reader.getBytesRead() + " " + entryFileName;
                failPatch(-31);
                break;
            }
            // The copy loops stop early on pause or cancel and still return true. Breaking before
            // updateProgress keeps a partly copied entry from being counted, so a resume writes it
            // again from the last saved offset.
            if (paused || canceled) {
                break;
            }
            // Records the writer offset and the entry index of the entry just finished.
            updateProgress();
            int fileItemCount = state.header.fileItemCount;
            // 每完成四分之一文件的合成，保存一次进度
            if (state.reader.getEntryIndex() != fileItemCount && fileItemCount / 4 > 0 && state.reader.getEntryIndex() % (fileItemCount / 4) == 0) {
                PatchStepRunner runnable = new PatchStepRunner(this);
                ReportExecutor.getInstance().execute(runnable);
                savePatchProgress();
                LogUtils.logDebug(tag, "Log when patch 1/4,cost:" + (System.currentTimeMillis() - begin) + "ms");
            }

        }
    }

    /**
     * 从补丁包中合成一个文件
     *
     * @param fileName 文件名，日志用
     * @return 成功合成返回true，否则false
     */
    private boolean mergeEntryFromPatchV1(String fileName) {
        // proCode records the last step reached so that errorMessage shows where the copy failed:
        // -1 header, -2 read, -3 write, -4 after a write.
        int proCode = -1;
        try {
            state.writer.writeLocalFileHeader(state.entryHeader.recordHeader); //写到新文件中
            proCode = -2;
            // 从补丁文件中读取相应长度的数据
            while (!paused && !canceled) {
                // The loop relies on readEntryData returning 0 or less once the current entry's
                // data is used up.
                int readLen = state.reader.readEntryData(buffer, 0, buffer.length);
                if (readLen <= 0) {
                    break;
                }
                ((Buffer) byteBuffer).clear();
                ((Buffer) byteBuffer).limit(readLen);
                proCode = -3;
                // byteBuffer was just cleared and limited to readLen, so writeBuffer sees exactly
                // the bytes read. The casts to Buffer bind clear and limit to the Buffer methods,
                // which matters when the code is built on a newer JDK and run on an older runtime.
                state.writer.writeBuffer(byteBuffer);
                proCode = -4;
            }
            //有数据描述符时写入数据描述符
            if ((state.entryHeader.recordHeader.generalFlags & 8) == 8) {
                // General purpose flag bit 3 (value 8) means that the CRC and sizes follow the
                // data in a data descriptor, so one is written right after the entry data to keep
                // the ZIP layout intact.
                state.writer.writeDataDescriptor(state.entryHeader.entryRecord);
            }
            return true;
        } catch (Exception reason) {
            reason.printStackTrace();
            errorMessage = "mergeEntryFromPatch failed, innerErrorCode = " + proCode + " fileName = " + fileName + " ," + LogUtils.getStackTrace(reason);
            failPatch(-28);
            return false;
        }
    }

    /**
     * 写入目录项
     *
     * @param fileName 文件名，日志用
     * @return 成功返回true，否则false
     */
    private boolean mergeDirEntryV1(String fileName) {
        // A directory has no data, so only its local header and, if the flag asks for it, its
        // descriptor are written. The caller sets the failure code -27.
        try {
            state.writer.writeLocalFileHeader(state.entryHeader.recordHeader);
            if ((state.entryHeader.recordHeader.generalFlags & 8) == 8) {
                state.writer.writeDataDescriptor(state.entryHeader.entryRecord);
            }
            return true;
        } catch (Exception reason) {
            reason.printStackTrace();
            errorMessage = "mergeDirEntry failed, fileName = " + fileName + " ," + LogUtils.getStackTrace(reason);
            return false;
        }
    }

    /**
     * 如果对文件没有变动则直接从旧apk复制
     *
     * @param fileName 文件名，日志用
     * @return true 否则false
     */
    private boolean mergeEntryFromOldApkV1(String fileName) {
        int proCode = -1;
        try {
            state.writer.writeLocalFileHeader(state.entryHeader.recordHeader);
            proCode = -2;
            // The stored bytes of the entry with the same name in the old APK are copied as they
            // are, with no recompression; a length of zero or less writes no data at all.
            int dataLen = state.oldApk.getFileDataLength(fileName);
            if (dataLen > 0) {
                proCode = -3;
                int dataStart = state.oldApk.getFileDataOffset(fileName);
                proCode = -4;
                state.oldApk.file.seek(dataStart);
                // Copies in chunks of at most buffer.length bytes. For dataLen 20000 and the
                // 8196-byte buffer, the reads are 8196, 8196 and 3608.
                while (dataLen > 0) {
                    int readlen = buffer.length;
                    if (dataLen < readlen) {
                        readlen = dataLen;
                    }
                    proCode = -5;
                    int curLen = state.oldApk.file.read(buffer, 0, readlen);
                    if (curLen > 0) {
                        // 将数据写入到合成文件中
                        ((Buffer) byteBuffer).clear();
                        ((Buffer) byteBuffer).limit(curLen);
                        proCode = -6;
                        state.writer.writeBuffer(byteBuffer);
                        dataLen -= curLen;
                    }
                }
            }
            if ((state.entryHeader.recordHeader.generalFlags & 8) == 8) {
                // 对于有数据描述符的情况，还需要写入数据描述符
                state.writer.writeDataDescriptor(state.entryHeader.entryRecord);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            //找不到base.apk时单独记录错误码
            if (e instanceof FileNotFoundException && e.getMessage().contains("base.apk")) {
                // A FileNotFoundException that names base.apk gets its own code -40; any other
                // error is -34.
                failPatch(-40);
            } else {
                failPatch(-34);
            }
            errorMessage = "mergeEntryFromOldApkV2 failed, innerErrorCode = " + proCode + " fileName = " + fileName + " ," + LogUtils.getStackTrace(e);
            return false;
        }
    }

    /**
     * 第二种合成方式
     */
    private boolean patchMergeBsdiffV2() {
        // Runs the five stages listed below. runPatch ignores the boolean result; the outcome
        // reaches it through the status, the error code and the stop flags.
        LogUtils.logDebug(tag, "begin to patchMergeBsdiffV2()");

        // The file entries come first in the stream: one entry per old file to inflate, which
        // assembleOldData uses in list order.
        try {
            //读入文件头信息数组，用于解压缩
            state.fileEntries = state.reader.readFileEntries();
        } catch (IOException e) {
            e.printStackTrace();
            errorCode = -41;
            errorMessage = "get bsdiffRecord error" + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
            failPatch(errorCode);
            return false;
        }

        // 补丁合成的过程
        // 1. 解压缩旧文件到一个平铺文件中 -> oldEntryFile
        // 2. bspatch -> oldEntryFile + diff -> newEntryFile
        // 3. 压缩 newEntryFile -> newFile
        // 4. 新文件头文件 + 老baseApk 和 newFile相同的字段数据 + newFile -> newApk
        state.inflatePool = new PatchThreadPool(state.header.diffFileCount);
        // The pool is sized to diffFileCount, and assembleOldData accounts for each of those
        // slots, either by submitting an inflate task or by marking the slot done. Cost record
        // 10001 times the inflate stage.
        costTracker.startCost(2, 10001);
        LogUtils.logDebug("cost analysis", "inflate begin,time = " + costTracker.getCostRecord(2, 10001).getStartTime());

        // 第一步，将旧文件解压缩到磁盘
        if (!assembleOldData()) {
            // assembleOldData has already set any error code.
            return false;
        }
        try {
            // 解析差异记录块
            state.diffBlocks = state.reader.readDiffBlocks();
        } catch (IOException e) {
            e.printStackTrace();
            errorCode = -53;
            errorMessage = "get compressRecord error" + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
            failPatch(errorCode);
            return false;
        }
        try {
            if (state.inflatePool != null) {
                // With waitMode "0" the wait is bounded to 300 seconds and a timeout fails with
                // -58; any other mode waits with no limit.
                if (report.waitMode.equals("0")) {
                    if (!state.inflatePool.awaitCompletionWithTimeout(300L, TimeUnit.SECONDS)) {
                        failPatch(-58);
                        return false;
                    }
                } else {
                    state.inflatePool.awaitCompletion();
                }
                // A stop during the wait returns true; the finally block in runPatch then handles
                // the pause or cancel.
                if (paused || canceled) {
                    return true;
                }
                // A nonzero code at this point was recorded while the pool ran; reportFailure sets
                // status 8 and keeps that code.
                if (errorCode != 0) {
                    reportFailure();
                    return false;
                }
                // Once all old data is in the old entry file, the file entry list and the pool's
                // input streams are no longer needed.
                state.fileEntries.clear();
                state.ioPool.releaseInputs();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            errorMessage = "wait for inflateTaskExecutor error" + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
            failPatch(-54);
            return false;
        }
        costTracker.endCost(2, 10001);
        LogUtils.logDebug("cost analysis", "inflate done,cost = " + costTracker.getCostRecord(2, 10001).getCost());
        int diffFileLen = 0;
        try {
            // Is the byte length of the bspatch data that follows in the patch stream; it is
            // needed to skip that data when bspatch finished in an earlier run.
            diffFileLen = state.reader.readInt();
            if (diffFileLen < 0) {
                errorMessage = "diffFileLen < 0";
                failPatch(-1);
                return false;
            }
            report.diffFileLength = diffFileLen;
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = "read diffFileLen error";
            failPatch(-1);
            return false;
        }
        // 第二步将补丁二进制数据和旧apk合并到平铺数据文件中
        costTracker.startCost(2, 10003);
        // With process below 2, bspatch still has to run; with 2 its output exists, and with 3 the
        // deflate stage is also done, so both skip the diff bytes in the stream.
        if (taskInfo.process < 2) {
            // bspatch尚未完成
            state.inflatePool.reset(state.header.diffFileCount);
            try {
                state.bsPatcher = new PatchApplier();
                // bspatch reads the old entry file and writes the new entry file, taking the diff
                // from state.input with the cumulative ends of the diff blocks. taskInfo carries
                // the saved pointers in and the updated progress back out.
                state.bsPatcher.applyPatch(paths.getOldEntryPath(), paths.getNewEntryPath(), state.input, cumulativeLengths(state.diffBlocks), bsPatchListener, taskInfo);
                if (paused || canceled) {
                    return true;
                }
            } catch (Exception ioe) {
                // Cancelling bsPatcher from pause or cancel can surface here as an exception,
                // which is treated as a stop rather than a failure.
                if (paused || canceled) {
                    LogUtils.logDebug(tag, "bspatch exit because of pause");
                    return false;
                }
                ioe.printStackTrace();
                errorMessage = "BspatchError:" + ioe.getClass().getName() + " " + LogUtils.getStackTrace(ioe);
                failPatch(-47);
                return false;
            }
        } else if (taskInfo.process == 2) {
            try {
                // The pool is reset for the diffFileCount deflate slots, and the listener is told
                // deflate progress at the last index, diffFileCount - 1.
                state.inflatePool.reset(state.header.diffFileCount);
                state.input.skip(diffFileLen);
                bsPatchListener.onDeflateProgress(state.header.diffFileCount - 1);
                LogUtils.logDebug(tag, "bspatch has been done,skip it");
            } catch (IOException e) {
                errorMessage = "skip bspatch error";
                failPatch(-1);
                e.printStackTrace();
                return false;
            }
        } else if (taskInfo.process == 3) {
            try {
                LogUtils.logDebug(tag, "bspatch has been done,skip it");
                // Only the diff bytes are skipped here; the pool is not reset because no deflate
                // work remains.
                state.input.skip(diffFileLen);
                LogUtils.logDebug(tag, "deflate has been done,skip it");
            } catch (IOException e) {
                errorMessage = "skip deflate error";
                failPatch(-1);
                e.printStackTrace();
                return false;
            }
        }
        // Any error code recorded so far ends the merge here and is left unchanged.
        if (errorCode != 0) {
            return false;
        }

        try {
            //获取旧的base.apk的读取流，用于拷贝和base.apk相同的文件到新的apk中去
            state.oldInput = new BoundedFileInputStream(task.oldApkPath);
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = "new oldApk RafStream failed " + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
            // An open failure that names base.apk is reported as -40; any other failure to open
            // the old APK is -45.
            if (e.getMessage() != null && e.getMessage().contains("base.apk") && e.getMessage().contains("open failed")) {
                errorCode = -40;
            } else {
                errorCode = -45;
            }
            failPatch(errorCode);
            return false;
        }
        costTracker.startCost(2, 10005);

        // 第三步合成新的apk包
        for (int i = 0; i < state.header.fileItemCount; ++i) {
            // Every header read below is one entry of the new archive, taken in patch order; the
            // loop runs exactly fileItemCount times.
            if (paused || canceled) {
                return false;
            }
            // 从补丁文件中读取Zip文件头信息
            try {
                // A header that cannot be read fails with -15, the same code variant 32 uses.
                state.diffHeader = state.reader.readItemHeader();
            } catch (Exception e) {
                errorMessage = "getNextEntry64() failed " + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
                failPatch(-15);
                e.printStackTrace();
                return false;
            }
            String entryFileName;
            try {
                entryFileName = new String(state.diffHeader.recordHeader.name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                errorMessage = "UnsupportedEncodingException when get entryFileName";
                failPatch(-1);
                return false;
            }
            int fileDataType = state.diffHeader.type; // 文件差异类型
            switch (fileDataType) {
                case 0:
                    if (!mergeDirEntryV64(entryFileName)) {
                        // 添加文件目录头信息失败，认为合成失败
                        return false;
                    }
                    break;
                case 1:
                    // 从补丁文件中读取数据记录
                    if (!mergeEntryFromPatchStream(entryFileName)) {
                        return false;
                    }
                    break;
                case 2:
                    // 和源文件相同，从旧apk中读取数据记录
                    if (!mergeEntryFromOldApkV64(entryFileName)) {
                        return false;
                    }
                    break;
                case 3:
                    // 只写文件头，在合成文件中跳过文件内容
                    if (!mergeEntryFromPatchSkip(entryFileName)) {
                        return false;
                    }
                    break;
                default:
                    errorMessage = "Unsupport fileDataType: " + state.diffHeader.type + ",entryFileName=" + entryFileName;
                    failPatch(-31);
                    return false;
            }
        }

        // 第四步合并中心目录文件头和结束符数据
        if (!mergeCdfhAndEocd64()) {
            // mergeCdfhAndEocd64 has set any error code.
            return false;
        }
        costTracker.endCost(2, 10005);
        LogUtils.logDebug(tag, "finish to write new apk except deflated file , cost:" + costTracker.getCostRecord(2, 10005).getCost());
        try {
            if (state.inflatePool != null) {
                // The second wait uses a 500-second limit in mode "0"; it must finish before the
                // merging file is closed and renamed.
                if (report.waitMode.equals("0")) {
                    if (!state.inflatePool.awaitCompletionWithTimeout(500L, TimeUnit.SECONDS)) {
                        failPatch(-58);
                        return false;
                    }
                } else {
                    state.inflatePool.awaitCompletion();
                }
            }
            if (paused || canceled) {
                return false;
            }
            if (errorCode != 0) {
                reportFailure();
                return false;
            }
            // The pool's output streams are released only after all its work is done and no error
            // was recorded.
            state.ioPool.releaseOutputs();
        } catch (InterruptedException e) {
            errorMessage = "deflateTaskExecutor.join() error:" + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
            failPatch(-1);
            e.printStackTrace();
            return false;
        }

        // 第五步，关闭合成文件并改名
        if (!finishMerge()) {
            // finishMerge has set the failure code.
            return false;
        }
        succeeded = true;
        errorCode = 0;
        taskInfo.status = 7;
        LogUtils.logInfo(tag, "patch succeed");
        // After the rename the work files are no longer needed; the merging file path is already
        // empty, so that delete finds no file.
        StorageUtils.deleteFileIfExists(paths.getOldEntryPath());
        StorageUtils.deleteFileIfExists(paths.getNewEntryPath());
        StorageUtils.deleteFileIfExists(paths.getMergingApkPath());
        return true;
    }

    /**
     * 计算各差异块长度的累加值
     *
     * @param diffBlocks 补丁包的增量数据信息
     * @return 每个差异块的结束偏移
     */
    private static int[] cumulativeLengths(List<PatchFormat.DiffBlock> diffBlocks) {
        // Turns block lengths into running end offsets, each one the sum of all lengths so far.
        // Lengths [10, 20, 5] give [10, 30, 35]; an empty list gives an empty array.
        int[] ends = new int[diffBlocks.size()];
        int total = 0;
        for (int i = 0; i < diffBlocks.size(); ++i) {
            total += diffBlocks.get(i).length;
            ends[i] = total;
        }
        return ends;
    }

    /**
     * Always sets the code and status 8; the stop flags only silence the log line. After a pause
     * or cancel, the finally block in runPatch still replaces status 8, because it tests the flags
     * first.
     */
    private void failPatch(int errorCode) {
        if (!paused && !canceled) {
            LogUtils.logDebug(tag, "patchFailed errCode = " + errorCode + " errMsg = " + errorMessage);
        }
        this.errorCode = errorCode;
        taskInfo.status = 8;
    }

    /**
     * Unlike failPatch, it keeps the error code already recorded and only sets status 8.
     */
    final void reportFailure() {
        if (!paused && !canceled) {
            LogUtils.logDebug(tag, "patchFailed errCode = " + errorCode + " errMsg = " + errorMessage);
        }
        taskInfo.status = 8;
    }

    /**
     * 第二种方式，获取和旧的base.apk相同的文件
     *
     * @param fileName 文件名，日志用
     * @return true 否则false
     */
    private boolean mergeEntryFromOldApkV64(String fileName) {
        try {
            // diffHeader.size is used as the offset into the old APK and extraSize as the number
            // of bytes to copy; the loop relies on read returning 0 or less once that limit is
            // reached.
            state.writer.writeLocalFileHeader(state.diffHeader.recordHeader);
            // 从旧apk中读取需要拷贝的数据记录
            state.oldInput.seekTo(state.diffHeader.size);
            state.oldInput.setLimit(state.diffHeader.extraSize);
            while (true) {
                int readLen = state.oldInput.read(buffer);
                if (readLen <= 0) {
                    break;
                }
                ((Buffer) byteBuffer).clear();
                ((Buffer) byteBuffer).limit(readLen);
                state.writer.writeBuffer(byteBuffer);
            }
            // 对于有数据描述符的情况，还需要写入数据描述符
            if ((state.diffHeader.recordHeader.generalFlags & 8) == 8) {
                state.writer.writeDataDescriptor(state.diffHeader.entryRecord);
            }
            return true;
        } catch (Exception reason) {
            // An exception while paused or canceled returns false without recording a failure,
            // leaving the finally block to treat the run as stopped.
            if (!paused && !canceled) {
                failPatch(-34);
                errorMessage = "mergeEntryFromOldApkV64 failed, innerErrorCode = " + "fileName = " + fileName + " ," + LogUtils.getStackTrace(reason);
            }
            return false;
        }
    }

    /**
     * 第二种方式，写入文件头并在合成文件中跳过该文件的数据区
     *
     * @param fileName 文件名，日志用
     * @return true 否则false
     */
    private boolean mergeEntryFromPatchSkip(String fileName) {
        try {
            state.writer.writeLocalFileHeader(state.diffHeader.recordHeader);
            int size;
            // With the descriptor flag set, the compressed size is taken from the data descriptor
            // record; otherwise it comes from the local header.
            if ((state.diffHeader.recordHeader.generalFlags & 8) == 8) {
                size = state.diffHeader.entryRecord.compressedSize;
            } else {
                size = state.diffHeader.recordHeader.compressedSize;
            }
            // Moves the writer past size bytes without writing them, so the next entry starts at
            // the right offset.
            state.writer.skipBytes(size);
            if ((state.diffHeader.recordHeader.generalFlags & 8) == 8) {
                // 对于有数据描述符的情况，还需要写入数据描述符
                state.writer.writeDataDescriptor(state.diffHeader.entryRecord);
            }
            return true;
        } catch (Exception reason) {
            if (!paused && !canceled) {
                reason.printStackTrace();
                errorMessage = "mergeEntryFromPatch failed, innerErrorCode =  " + "fileName = " + fileName + " ," + LogUtils.getStackTrace(reason);
                failPatch(-44);
            }
            return false;
        }
    }

    /**
     * 第二种方式，读取补丁文件中的数据到新的apk
     *
     * @param fileName 文件名，日志用
     * @return true 否则false
     */
    private boolean mergeEntryFromPatchStream(String fileName) {
        try {
            state.writer.writeLocalFileHeader(state.diffHeader.recordHeader); //写到新文件中
            int dataLen;
            // The size comes from the descriptor record when flag bit 3 is set, and from the local
            // header otherwise.
            if ((state.diffHeader.recordHeader.generalFlags & 8) == 8) {
                dataLen = state.diffHeader.entryRecord.compressedSize;
            } else {
                dataLen = state.diffHeader.recordHeader.compressedSize;
            }
            int len = 0;
            // Reads exactly dataLen bytes from the patch in chunks of at most buffer.length; for
            // dataLen 10000 and the 8196-byte buffer, the reads are 8196 then 1804.
            while (len < dataLen) {
                int readLen = (dataLen - len) > buffer.length ? buffer.length : (dataLen - len);
                // 从补丁文件中读取相应长度的数据
                int curReadLen = state.reader.read(buffer, 0, readLen);
                // 将数据写入到合成文件中
                ((Buffer) byteBuffer).clear();
                ((Buffer) byteBuffer).limit(curReadLen);
                state.writer.writeBuffer(byteBuffer);
                len += curReadLen;
            }
            // 对于有数据描述符的情况，还需要写入数据描述符
            if ((state.diffHeader.recordHeader.generalFlags & 8) == 8) {
                state.writer.writeDataDescriptor(state.diffHeader.entryRecord);
            }
            return true;
        } catch (Exception reason) {
            if (!paused && !canceled) {
                reason.printStackTrace();
                errorMessage = "mergeEntryFromPatch failed, innerErrorCode =  " + "fileName = " + fileName + " ," + LogUtils.getStackTrace(reason);
                failPatch(-28);
            }
            return false;
        }
    }

    /**
     * 写完并关闭合成文件，然后重命名为新apk
     *
     * @return true 否则false
     */
    private boolean finishMerge() {
        // proCode tells which step threw: -21 for the flush and -22 for the close.
        int proCode = -21;
        try {
            state.writer.flushBuffer();
            proCode = -22;
            state.writer.close();
            // The writer is cleared after closing, so releaseResources does not close it a second
            // time.
            state.writer = null;
            int retryTimes = 0;
            // The rename is tried four times in a row with no delay: after each failure retryTimes
            // goes 0 to 1 to 2 to 3, and the fourth failure fails with -23.
            while (!StorageUtils.renameFile(paths.getMergingApkPath(), task.newApkPath)) {
                if (retryTimes == 3) {
                    errorMessage = "finishMerge - rename failed";
                    failPatch(-23);
                    return false;
                }
                retryTimes++;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = "finishMerge falied," + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
            failPatch(proCode);
        }
        return false;
    }

    /**
     * 第一种方式，跳过已经合并的文件
     *
     * @return true 跳过成功，反之 false
     */
    private boolean skipMergedEntryV1() {
        int proCode = -24;
        try {
            // Only types 1, 3 and 4 have data in the patch stream that must be read past; types 0
            // and 2 carry none.
            if (state.entryHeader.type == 1 || state.entryHeader.type == 3 || state.entryHeader.type == 4) {
                state.reader.skipEntryData();
            }
            //如果是上次成功合成的最后一个文件，则恢复合成文件的写入位置
            if (state.reader.getEntryIndex() == taskInfo.successEntryCount) {
                proCode = -26;
                if (taskInfo.successFilePosition > 0) {
                    state.writer.setPosition((int) taskInfo.successFilePosition);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "skipLastPatchEntryV2 failed: " + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
            failPatch(proCode);
        }
        return false;
    }

    /**
     * 第一种方式，合并中心目录文件头和结束符数据，拷贝数据到新文件并保存
     */
    private boolean mergeCdfhAndEocdV1() {
        try {
            // Copies everything after the last entry, the central directory and the end record,
            // from the patch to the merging file as it is.
            for (; ; ) {
                int readLen = state.reader.read(buffer);
                if (readLen <= 0) {
                    break;
                }
                ((Buffer) byteBuffer).clear();
                ((Buffer) byteBuffer).limit(readLen);
                state.writer.writeBuffer(byteBuffer);
            }

        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "mergeCdfhAndEocdNew falied," + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
            failPatch(-36);
            return false;
        }
        return true;
    }

    /**
     * 第二种方式，合并中心目录文件头和结束符数据，拷贝数据到新文件并保存
     */
    private boolean mergeCdfhAndEocd64() {
        // Does the same copy as mergeCdfhAndEocdV1, but an exception while paused or canceled only
        // returns false and records no failure.
        try {
            for (; ; ) {
                int readLen = state.reader.read(buffer);
                if (readLen <= 0) {
                    break;
                }
                ((Buffer) byteBuffer).clear();
                ((Buffer) byteBuffer).limit(readLen);
                state.writer.writeBuffer(byteBuffer);
            }
        } catch (Exception e) {
            if (!paused && !canceled) {
                e.printStackTrace();
                errorMessage = "mergeCdfhAndEocd64 falied," + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
                failPatch(-36);
            }
            return false;
        }
        return true;
    }

    /**
     * 保存合成的进度
     */
    final synchronized boolean savePatchProgress() {
        // Is synchronized with updateProgress, so a save never writes an offset and an entry count
        // taken from different entries.
        try {
            // Does nothing and returns false until the writer exists, so there is no progress to
            // save before initApkPatchInfo opens the merging file.
            if (taskTable != null && taskInfo != null && state != null && state.writer != null) {
                if (taskTable.saveTask(taskInfo)) {
                    if (state != null && state.writer != null) {
                        // Flushing after the row is saved puts the buffered bytes into the merging
                        // file, so on resume the file can reach the saved successFilePosition that
                        // the resume check requires.
                        state.writer.flushBuffer();
                    }
                    if (taskInfo.algorithm == 32) {
                        LogUtils.logDebug(tag, "savePatchProgress success, algorithm=" + taskInfo.algorithm + " successEntryCount:" + taskInfo.successEntryCount + " successFilePosition:"
                                + taskInfo.successFilePosition);
                    }
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            errorMessage = "savePatchProgress failed" + e.getClass().getName() + ": " + LogUtils.getStackTrace(e);
            failPatch(-57);
        }
        return false;
    }

    /**
     * 初始化增量更新的相关信息
     */
    private boolean initApkPatchInfo() {
        // A fresh state is built for every run; the patch is read through gzip layered on the raw
        // patch file only for algorithms 32 and 64.
        state = new PatchState();
        // patch內部使用gzip壓縮
        if (task.patchAlgorithm == 32 || task.patchAlgorithm == 64) {
            try {
                state.input = new GzipInput(new RawInput(task.patchFile));
                state.reader = new PatchReader(state.input);
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage = "makeGzipIs falied:" + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
                failPatch(-37);
                return false;
            }
        }
        try {
            // The patch header gives the variant, the counts and the sizes; its fields are also
            // copied into the report for later analysis.
            state.header = state.reader.readPatchHeader();
            report.algorithm = state.header.variant;
            report.diffFileCount = state.header.diffFileCount;
            report.oldMergeTotalSize = state.header.oldMergeTotalSize;
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = "getPatchFileHeader() falied:" + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
            failPatch(-5);
            return false;
        }

        // For both known variants, a separator follows the header in the stream and must be read
        // before any entry data.
        if (report.algorithm == 32 || report.algorithm == 64) {
            try {
                state.reader.readSeparator();
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage = "getPatchFlag() falied:" + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
                failPatch(-33);
                return false;
            }
        }
        //初始化旧的apk和合成的新文件
        if (state.header.variant == 32) {
            // 打开旧的apk，用来复制未改变的文件
            try {
                // Variant 32 opens the old APK as a ZIP so that unchanged entries can be found by
                // name and copied.
                state.oldApk = new ZipReader(task.oldApkPath);
            } catch (Throwable e) {
                e.printStackTrace();
                errorMessage = "failed to decode oldApk: " + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
                if (e.getMessage() != null && e.getMessage().contains("base.apk") && e.getMessage().contains("open failed")) {
                    failPatch(-40);
                } else {
                    failPatch(-4);
                }
                return false;
            }
        }
        if (state.header.variant == 64) {
            costTracker.startCost(2, 10006);
            // 预先分配合成文件和旧数据平铺文件的空间
            try {
                // Variant 64 reserves the full new APK size for the merging file up front. The old
                // entry file is reserved only while the inflate stage still has to run, so a
                // resume beyond it keeps the flattened data already written.
                StorageUtils.preallocateFile(paths.getMergingApkPath(), state.header.newApkSize);
                if (taskInfo.process <= 0) {
                    StorageUtils.preallocateFile(paths.getOldEntryPath(), state.header.oldMergeTotalSize);
                }
            } catch (IOException e) {
                failPatch(-55);
                errorMessage = "failed to create temp file: " + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
                return false;
            }
            costTracker.endCost(2, 10006);
            // 第二种方式，创建读写流池
            try {
                // The resource pool holds the streams that the inflate and deflate tasks share; a
                // missing base.apk maps to -40 and any other failure to -56.
                state.ioPool = new ResourcePool(paths);
            } catch (Throwable e) {
                e.printStackTrace();
                if (e instanceof FileNotFoundException && e.getMessage().contains("base.apk")) {
                    failPatch(-40);
                } else {
                    errorMessage = "failed to new IOPool: " + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
                    failPatch(-56);
                }
                return false;
            }
        }
        try {

            // The merging file writer is opened last, after all the checks that can fail.
            state.writer = new BufferedPatchWriter(paths.getMergingApkPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            errorMessage = "new ApkOutputStream(mergingApkPath) falied, mergingApkPath = " + paths.getMergingApkPath();
            failPatch(-3);
            return false;
        }
        // Lets checkPatchExists tell whether the merging file was ever opened.
        state.mergeStarted = true;
        return true;
    }

    /**
     * 关闭所有读写流并释放缓冲区
     */
    private void releaseResources() {
        // Each stream is closed in its own try, so one failing close does not keep the others
        // open, and each field is cleared once closed.
        if (state != null) {
            if (state.writer != null) {
                try {
                    state.writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                state.writer = null;
            }
            if (state.reader != null) {
                try {
                    state.reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                state.reader = null;
            }
            if (state.oldApk != null) {
                try {
                    state.oldApk.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                state.oldApk = null;
            }
            if (state.oldInput != null) {
                //旧基础apk读取流关闭
                try {
                    state.oldInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                state.oldInput = null;
            }
            // Stops the inflate pool unless pause or cancel already shut it down.
            if (state.inflatePool != null && !state.inflatePool.isShutdown()) {
                state.inflatePool.shutdown();
            }
            if (state.ioPool != null) {
                //释放旧文件数据的输出流和基础apk的输入流
                ResourcePool ioPool = state.ioPool;
                ioPool.releaseInputs();
                ioPool.releaseOutputs();
            }
            // The copy buffers are dropped together with the streams.
            buffer = null;
            byteBuffer = null;
        }
    }

    /***
     * 判断合成文件和补丁文件是否存在，用来定位问题
     */
    private boolean checkPatchExists() {
        // Returns true when the merge never started, or when the merging file is present, and the
        // patch file is also present. Otherwise it writes errorMessage with the file state it
        // found.
        File newApkFile = new File(paths.getMergingApkPath());
        if (state == null || !state.mergeStarted || newApkFile.exists() || newApkFile.length() > 0) {
            File patchFile = new File(task.patchFile.getPath());
            if (patchFile.exists() || patchFile.length() > 0) {
                return true;
            } else {
                errorMessage = "patch not exists:" + task.patchFile.fileLength + "," + stage + "," + canceled + "," + paused + "," + errorMessage;
                return false;
            }
        } else {
            errorMessage = "newApkFile.exists(): " + newApkFile.exists() + " length: " + newApkFile.length() + " " + paths.getMergingApkPath();
            return false;
        }
    }

    /**
     * 组装数据，读取需要合成的老文件的二进制数据
     *
     * @return true 否则 false
     */
    private boolean assembleOldData() {
        // When process is above 0, the old data is already flattened, so every slot is marked done
        // without any work.
        try {
            if (taskInfo.process > 0) {
                // 旧数据已经解压过，直接标记为完成
                for (int i = 0; i < state.header.diffFileCount; ++i) {
                    state.inflatePool.markTaskDone();
                }
                LogUtils.logDebug(tag, "assembleOldData has been done,skip it");
            } else {
                int entryOffset = 0;
                // Each old file takes newSize bytes of the old entry file in order. With newSize
                // values 100, 50 and 30, the offsets are 0, 100 and 150; with successInflateCount
                // 2, the first two slots are marked done and only the third is inflated.
                for (int i = 0; i < state.header.diffFileCount; ++i) {
                    PatchFormat.FileEntry entry = state.fileEntries.get(i);
                    //上次已经解压成功的文件不再重复解压
                    if (i + 1 > taskInfo.successInflateCount) {
                        InflateTask inflateTask = new InflateTask(entry.oldApkOffset, entryOffset, entry.compressionMethod, entry.oldSize, entry.newSize);
                        inflateTask.setPool(state.ioPool);
                        inflateTask.setListener(patchListener);
                        state.inflatePool.execute(inflateTask);
                    } else {
                        state.inflatePool.markTaskDone();
                    }

                    //在平铺文件中的偏移
                    entryOffset += entry.newSize;
                }
            }
        } catch (Throwable e) {
            // A rejected submission, as can happen while the pool is shutting down, returns false
            // without recording an error code.
            if (!(e instanceof RejectedExecutionException)) {
                e.printStackTrace();
                errorMessage = "assemble old data failed:" + e.getClass().getName() + " " + LogUtils.getStackTrace(e);
                failPatch(-42);
            }
            return false;
        }
        return true;
    }

    /**
     * 第二种方式，写入目录项
     *
     * @param fileName 文件名，用于日志系统
     * @return true 否则 false
     */
    private boolean mergeDirEntryV64(String fileName) {
        // Writes a directory entry for variant 64, that is, its header and, if flagged, its
        // descriptor; a failure while stopping records nothing.
        try {
            state.writer.writeLocalFileHeader(state.diffHeader.recordHeader);
            if ((state.diffHeader.recordHeader.generalFlags & 8) == 8) {
                state.writer.writeDataDescriptor(state.diffHeader.entryRecord);
            }
            return true;
        } catch (Exception e) {
            if (!paused && !canceled) {
                errorMessage = "mergeDirEntry failed, fileName = " + fileName + " ," + LogUtils.getStackTrace(e);
                failPatch(-27);
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 更新进度信息
     */
    private synchronized void updateProgress() {
        // 保存最新的文件写的偏移，下次重新执行时，直接跳转到该偏移位置
        taskInfo.successFilePosition = state.writer.getPosition();
        // 记录已经成功合成的文件数
        taskInfo.successEntryCount = state.reader.getEntryIndex();
    }

    /**
     * Re-sends the current status, error code and message to the state listener.
     */
    public final void notifyState() {
        stateListener.onStateChangedWithMessage(task, taskInfo.status, errorCode, errorMessage);

    }

    /**
     * Records how many patch tasks are running; the call is ignored once this worker has
     * succeeded.
     */
    public final void setPatchingTaskCount(int count) {
        if (!succeeded) {
            report.patchingTaskCount = count;
            LogUtils.logDebug(tag + "-PatchingTask", "setPatchingTaskCount:" + count);
        }
    }

    /**
     * Is true once either pause or cancel has been requested.
     */
    public final boolean isStopRequested() {
        return paused || canceled;
    }

    /**
     * Only the first of pause and cancel takes effect. The pool gets an orderly shutdown, bspatch
     * is cancelled, and the patch file and old APK are closed so that the merge loops stop; the
     * finally block in runPatch later saves progress.
     */
    public final void pause() {
        LogUtils.logDebug(tag, "pause");
        if (paused || canceled) {
            LogUtils.logInfo(tag, "ignore pause, stop request is running, status: " + taskInfo.status);
            return;
        }
        paused = true;
        taskInfo.status = 3;
        stateListener.onStateChangedWithMessage(task, taskInfo.status, errorCode, errorMessage);
        if (state != null && state.inflatePool != null) {
            state.inflatePool.shutdown();
        }
        if (state != null && state.bsPatcher != null) {
            state.bsPatcher.cancel();
        }
        try {
            task.patchFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logWarn(tag, "pause, task.patchInputStream close failed");
        }
        try {
            if (state != null && state.oldApk != null) {
                state.oldApk.close();
                state.oldApk = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logWarn(tag, "pause, apkPatchInfo.oldApk close failed");
        }
    }

    /**
     * Like pause, but the job is dropped: status 5 is reported, and runPatch's finally block
     * then deletes the saved progress and the work files.
     */
    public final void cancel() {
        LogUtils.logDebug(tag, "cancel");
        if (paused || canceled) {
            LogUtils.logInfo(tag, "ignore cancel, stop request is running, status: " + taskInfo.status);
            return;
        }
        canceled = true;
        taskInfo.status = 5;
        stateListener.onStateChangedWithMessage(task, taskInfo.status, errorCode, errorMessage);
        // shutdownNow is used here, while pause uses shutdown, because a cancelled run keeps none
        // of the pool's results.
        if (state != null && state.inflatePool != null) {
            state.inflatePool.shutdownNow();
        }
        if (state != null && state.bsPatcher != null) {
            state.bsPatcher.cancel();
        }
        try {
            task.patchFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logWarn(tag, "cancel, task.patchInputStream close failed");
        }
    }

    /**
     * Is the executor entry point; it returns the Integer status from runPatch.
     */
    @Override
    public final Object call() {
        return runPatch();
    }


    /**
     * Copies cost records, sizes and the outcome into the report on the report executor's thread,
     * then hands the report to ReportManager.
     */
    final class ReportRunnable implements Runnable {
        private PatchWorker owner;
        private PatchState state;

        /**
         * Is given the state from when runPatch finished; it may be null if initApkPatchInfo never
         * ran, a case the header reads below check for.
         */
        ReportRunnable(PatchState state) {
            owner = PatchWorker.this;
            this.state = state;
        }

        @Override
        public final void run() {
            try {
                // Each cost record may be absent, for example when a stage never started, so every
                // read is null-checked and absent stages leave their report fields unchanged.
                CostRecord costRecord = owner.costTracker.getCostRecord(2, -1);
                if (costRecord != null) {
                    owner.report.startTime = costRecord.getStartTime();
                    owner.report.endTime = costRecord.getEndTime();
                }
                costRecord = owner.costTracker.getCostRecord(2, 10006);
                if (costRecord != null) {
                    owner.report.allocateFileCost = costRecord.getCost();
                }
                costRecord = owner.costTracker.getCostRecord(2, 10001);
                if (costRecord != null) {
                    owner.report.inflateCost = costRecord.getCost();
                    owner.report.inflateStartTime = costRecord.getStartTime();
                }
                costRecord = owner.costTracker.getCostRecord(2, 10003);
                if (costRecord != null) {
                    owner.report.bspatchCost = costRecord.getCost();
                }
                costRecord = owner.costTracker.getCostRecord(2, 10004);
                if (costRecord != null) {
                    owner.report.deflateStartTime = costRecord.getStartTime();
                    owner.report.deflateCost = costRecord.getCost();
                }
                costRecord = owner.costTracker.getCostRecord(2, 10005);
                if (costRecord != null) {
                    owner.report.mergeCost = costRecord.getCost();
                }
                // Fields that were already filled during the run are kept; only zero or negative
                // values are derived here.
                if (owner.report.finishTime <= 0) {
                    owner.report.finishTime = owner.report.endTime;
                }
                if (owner.report.patchDataSize <= 0) {
                    owner.report.patchDataSize = owner.task.patchFile.fileLength - owner.task.patchFile.startOffset;
                }
                // successEntryCount minus one, so a run with no finished entries reports -1.
                owner.report.lastEntryIndex = owner.taskInfo.successEntryCount - 1;
                owner.report.fileItemCount = state == null || state.header == null ? 0 : state.header.fileItemCount;
                try {
                    if (state != null && state.header != null && state.header.digest != null) {
                        owner.report.digest = new String(state.header.digest, "UTF-8");
                    } else {
                        owner.report.digest = "";
                    }
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                owner.report.oldApkSize = new File(owner.task.oldApkPath).length();
                // A stored patch size that differs from the file now on disk is only logged and is
                // not replaced.
                if (owner.report.patchSize != new File(owner.task.patchFile.getPath()).length()) {
                    LogUtils.logError(owner.tag, "mPatchSize: " + owner.report.patchSize + " " + new File(owner.task.patchFile.getPath()).length());
                }
                if (owner.report.patchSize <= 0) {
                    owner.report.patchSize = new File(owner.task.patchFile.getPath()).length();
                }
                if (owner.report.newApkSize <= 0) {
                    owner.report.newApkSize = new File(owner.task.newApkPath).length();
                }
                owner.report.errorCode = owner.errorCode;
                // Negative error codes become result 3; 0, 1 and 2 (success, cancel, pause) pass
                // through unchanged, so -28 reports 3 and 2 reports 2.
                owner.report.resultCode = owner.errorCode < 0 ? 3 : owner.errorCode;
                owner.report.errorMessage = owner.errorMessage != null ? owner.errorMessage : "";
                LogUtils.logInfo(owner.tag, owner.report.toString());
                ReportManager.getInstance().addReport(owner.report);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds everything for one run, created in initApkPatchInfo and released in releaseResources;
     * pause and cancel also reach it from other threads to stop the pool and bspatch.
     */
    static final class PatchState {
        BufferedPatchWriter writer; // 合成文件的写出流
        InputStream input; //增量文件的读取流，对原始读取流和gzip读取流进行了转换
        PatchReader reader; //增量文件的读取器
        BoundedFileInputStream oldInput = null; //指向旧基础apk的读取流
        ZipReader oldApk; // 旧apk的zip读取器
        PatchFormat.PatchHeader header; // 增量包的信息，包括签名、版本、算法、摘要、文件个数等
        PatchFormat.EntryHeader entryHeader; // 第一种方式读入的文件记录信息
        PatchFormat.DiffHeader diffHeader;   // 第二种方式读入的文件记录信息
        List<PatchFormat.FileEntry> fileEntries; // 需要解压的旧文件信息，包括旧包偏移、压缩方式、旧数据长度、新数据长度
        List<PatchFormat.DiffBlock> diffBlocks; // 差异块信息
        PatchThreadPool inflatePool; //专门用来解压和压缩的线程池
        PatchApplier bsPatcher; //bspatch的执行器
        ResourcePool ioPool; //指向文件输入输出流的控制类
        boolean mergeStarted = false; //是否开始合成
    }
}
