/*
 * Uploads leftover stat log files through LogEngine, one at a time. loadPendingFiles gathers the
 * paths from both type-4 directories, regular and failed; uploadNext sends the file at index
 * uploadedCount, and the onLog callback moves to the next file when a reply matches the pending
 * request id. A file is deleted only when its reply carries error code 0. Otherwise it stays on
 * disk but the index still moves on, so each file is tried once per pass.
 */
package com.tencent.nuclearcore.log.storage;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.log.engine.LogEngine;
import com.tencent.nuclearcore.log.callback.LogCallback;
import com.tencent.litchi.common.jce.StatReportItem;

import java.util.ArrayList;
import java.util.List;

public class STFileUploadManager implements LogCallback {
    public static STFileUploadManager instance = null;
    public String filePath = null; // 当前上报的文件路径
    private List<String> pendingFiles = null;  //待上报文件列表
    public LogEngine statSender = null; // 上报逻辑器
    private int uploadedCount = 0; // 当前已经处理的文件数量
    private int pendingRequestId = 0; // 正在进行上报的key

    private STFileUploadManager() {
        this.statSender = new LogEngine();
        this.statSender.setCallback(this);
    }

    /**
     * 获取单例
     */
    public static synchronized STFileUploadManager getInstance() {
        if (instance == null) {
            instance = new STFileUploadManager();
        }
        return instance;
    }

    @Override
    public void onLog(int requestId, int errorCode, JceStruct request) {
        // Replies carrying any other id are ignored, so they cannot advance the chain.
        if (this.pendingRequestId == requestId) {
            if (errorCode == 0) {
                FileStorage.deleteFile(this.filePath);
            }
            this.uploadedCount++;
            uploadNext();
        }
    }

    public void uploadFile(String path) {
        this.filePath = path;
        ArrayList<StatReportItem> itemList = FileStorageManager.getInstance().readStatItems(this.filePath);
        if (Global.debug) {
            Logger.debug("STFileUploadManager", "上报遗留的日志文件： " + this.filePath + ", 解析出的日志条数： " + (itemList != null ? Integer.valueOf(itemList.size()) : "读取日志失败"));
        }
        // onLog matches replies against the id that sendReports returns here.
        this.pendingRequestId = this.statSender.sendReports((byte) 101, itemList);
    }

    public void loadPendingFiles() {
        this.pendingFiles = StoragePaths.listFilePaths(StoragePaths.getDirectoryPath(4, false));
        List<String> failedFiles = StoragePaths.listFilePaths(StoragePaths.getDirectoryPath(4, true));
        // Files from the failed-report directory are queued after the regular ones.
        this.pendingFiles.addAll(failedFiles);
        if (Global.debug) {
            Logger.debug("STFileUploadManager", "上报遗留的日志，对应的日志文件有： " + this.pendingFiles.toString());
        }
    }

    public void uploadNext() {
        // Does nothing until loadPendingFiles has run, and stops once every listed file has been
        // handled.
        if (this.pendingFiles != null && this.pendingFiles.size() > this.uploadedCount) {
            uploadFile(this.pendingFiles.get(this.uploadedCount));
        }
    }
}
