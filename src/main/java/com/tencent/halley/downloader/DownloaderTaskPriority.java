package com.tencent.halley.downloader;

/**
 * Order in which queued download tasks are started: URGENT first, LOW last.
 */
public enum DownloaderTaskPriority {
    URGENT,
    HIGH,
    NORMAL,
    LOW
}
