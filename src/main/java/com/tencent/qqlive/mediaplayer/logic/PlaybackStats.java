/*
 * Mutable holder of byte counts, timings, and error and retry counts for one playback. Callers
 * fill it through setters and read it back through getters, and reset returns it to its
 * just-constructed state.
 */
package com.tencent.qqlive.mediaplayer.logic;

public class PlaybackStats {

    /**
     * Total and received byte counts are set independently; no relation between them is enforced.
     */
    private long totalBytes;
    private long receivedBytes;
    private long startTime;

    private int errorCount = 0;
    private int retryCount = 0;

    private long stallTime = 0;
    private long playTime = 0;

    private long seekTime = 0;
    private long loadTime = 0;

    public PlaybackStats() {
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setErrorCount(int p) {
        errorCount = p;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public void setRetryCount(int p) {
        retryCount = p;
    }

    public void setReceivedBytes(long receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStallTime() {
        return stallTime;
    }

    public void setStallTime(long stallTime) {
        this.stallTime = stallTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    /**
     * Zeros all nine fields, the same values a new instance starts with, so one instance can be
     * reused instead of replaced.
     */
    public void reset() {
        totalBytes = 0;
        receivedBytes = 0;
        startTime = 0;

        errorCount = 0;
        retryCount = 0;

        seekTime = 0;
        stallTime = 0;
        loadTime = 0;
        playTime = 0;
    }
}
