/*
 * Holds three of each resource the inflate and deflate tasks need: read-write handles on the
 * merging APK and the old-entry file, bounded streams on the old APK and the new-entry file, raw
 * Inflaters, and level-6 raw Deflaters. Each kind sits in a blocking queue, so take waits until
 * one is free and a task must put it back when done. At most three tasks can hold the same kind at
 * once. releaseInputs and releaseOutputs close what is in the queues and empty them.
 */
package com.tencent.yybsdk.apkpatch.pipeline;

import com.tencent.yybsdk.apkpatch.PatchPaths;
import com.tencent.yybsdk.apkpatch.io.BoundedFileInputStream;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ResourcePool {
    /**
     * Source of every file path opened here.
     */
    private PatchPaths              paths;
    /**
     * The apk being merged is opened read-write because DeflateTask writes its output into it.
     */
    private LinkedBlockingQueue<RandomAccessFile> mergingApkFiles = new LinkedBlockingQueue<RandomAccessFile>(3);
    /**
     * Null until the first takeNewEntryStream builds it, so the new-entry file is opened only when
     * a task first needs it.
     */
    private LinkedBlockingQueue<BoundedFileInputStream> newEntryStreams = null;
    /**
     * Separate handles on one file each keep their own pointer, so three tasks can seek and write
     * independently.
     */
    private LinkedBlockingQueue<RandomAccessFile> oldEntryFiles = new LinkedBlockingQueue<RandomAccessFile>(3);
    private LinkedBlockingQueue<BoundedFileInputStream> oldApkStreams = new LinkedBlockingQueue<BoundedFileInputStream>(3);
    /**
     * Created with nowrap, for raw deflate data as stored in ZIP entries.
     */
    private LinkedBlockingQueue<Inflater> inflaters = new LinkedBlockingQueue<Inflater>(3);
    /**
     * Level 6 raw deflaters; DeflateTask makes its own deflater for any other level.
     */
    private LinkedBlockingQueue<Deflater> deflaters = new LinkedBlockingQueue<Deflater>(3);
    
    /**
     * If opening anything fails, the exception propagates to the caller after everything already
     * queued has been closed.
     */
    public ResourcePool(PatchPaths paths) throws IOException, InterruptedException {
        this.paths = paths;

        boolean opened = false;
        try {
            // Exactly three of each are put, matching the queue capacity, so put never blocks
            // here.
            for (int i = 0; i < 3; i++) {
                this.mergingApkFiles.put(new RandomAccessFile(paths.getMergingApkPath(), "rw"));
                this.oldEntryFiles.put(new RandomAccessFile(paths.getOldEntryPath(), "rw"));
                this.oldApkStreams.put(new BoundedFileInputStream(paths.getOldApkPath()));
                this.inflaters.put(new Inflater(true));
                this.deflaters.put(new Deflater(6, true));
            }
            opened = true;
        } finally {
            // opened is still false only when an exception escaped the loop.
            if (!opened) {
                releaseInputs();
                releaseOutputs();
            }
        }
    }
    
    /**
     * New-entry streams are opened on first use. synchronized keeps two threads from both building the
     * queue.
     */
    public final synchronized BoundedFileInputStream takeNewEntryStream() throws IOException,
    InterruptedException {
        // The whole method is synchronized, so a caller waiting in take also keeps other callers
        // of this method waiting. returnNewEntryStream is not synchronized, so a returned stream
        // still gets through and wakes the waiting caller.
        if (this.newEntryStreams == null) {
            this.newEntryStreams = new LinkedBlockingQueue<BoundedFileInputStream>(3);
            for (int i = 0; i < 3; i++) {
                BoundedFileInputStream stream = new BoundedFileInputStream(paths.getNewEntryPath());
                this.newEntryStreams.put(stream);
            }
        }

        return this.newEntryStreams.take();
    }
    
    /**
     * Valid only after takeNewEntryStream has created the queue.
     */
    public final void returnNewEntryStream(final BoundedFileInputStream stream)
            throws InterruptedException {
        // Put does not wait as long as only streams taken from this pool come back.
        this.newEntryStreams.put(stream);
    }

    public final void returnMergingApkFile(RandomAccessFile mergingApkFile) throws InterruptedException {
        this.mergingApkFiles.put(mergingApkFile);
    }
    
    public final void returnDeflater(Deflater deflater) throws InterruptedException {
        this.deflaters.put(deflater);
    }
    
    public final void returnInflater(Inflater inflater) throws InterruptedException {
        this.inflaters.put(inflater);
    }
    
    /**
     * Blocks until a task returns an inflater, or throws InterruptedException if the thread is
     * interrupted while waiting.
     */
    public final Inflater takeInflater() throws InterruptedException {
        return this.inflaters.take();
    }
    
    public final void returnOldApkStream(BoundedFileInputStream stream) throws InterruptedException {
        this.oldApkStreams.put(stream);
    }
    
    public final void returnOldEntryFile(RandomAccessFile oldEntryFile) throws InterruptedException {
        this.oldEntryFiles.put(oldEntryFile);
    }
    
    public final Deflater takeDeflater() throws InterruptedException {
        return this.deflaters.take();
    }
    
    public final RandomAccessFile takeMergingApkFile() throws InterruptedException {
        return this.mergingApkFiles.take();
    }
    
    public final RandomAccessFile takeOldEntryFile() throws InterruptedException {
        return this.oldEntryFiles.take();
    }
    
    public final BoundedFileInputStream takeOldApkStream() throws InterruptedException {
        return this.oldApkStreams.take();
    }
    
    /**
     * 释放资源池——输入资源
     */
    public final void releaseInputs() {
        // Closes the old-APK streams, old-entry handles and inflaters now in the pool. Ones still taken
        // by tasks are not reached, so call this after the tasks have returned them.
        try {
            // After clear the queue is empty, so a later take waits until something is put back.
            if (this.oldApkStreams != null && this.oldApkStreams.size() > 0) {
                Iterator<BoundedFileInputStream> iterator = this.oldApkStreams.iterator();
                while (iterator.hasNext()) {
                    BoundedFileInputStream oldApkStream = iterator.next();
                    oldApkStream.close();
                }

                this.oldApkStreams.clear();
            }

            if (this.oldEntryFiles != null && this.oldEntryFiles.size() > 0) {
                Iterator<RandomAccessFile> iterator = this.oldEntryFiles.iterator();
                while (iterator.hasNext()) {
                    RandomAccessFile oldEntryFile = iterator.next();
                    oldEntryFile.close();
                }

                this.oldEntryFiles.clear();
            }

            if (this.inflaters != null && this.inflaters.size() > 0) {
                Iterator<Inflater> iterator = this.inflaters.iterator();
                while (iterator.hasNext()) {
                    Inflater inflater = iterator.next();
                    inflater.end();
                }

                this.inflaters.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 释放资源 ——输出资源
     */
    public final void releaseOutputs() {
        // Closes the merging-APK handles, new-entry streams and deflaters now in the pool. It has the same
        // rule about items still taken.
        try {
            if (this.mergingApkFiles != null && this.mergingApkFiles.size() > 0) {
                Iterator<RandomAccessFile> iterator = this.mergingApkFiles.iterator();
                while (iterator.hasNext()) {
                    RandomAccessFile mergingApkFile = iterator.next();
                    mergingApkFile.close();
                }

                this.mergingApkFiles.clear();
            }

            // Null when no task ever asked for a new-entry stream, in which case nothing was
            // opened.
            if (this.newEntryStreams != null && this.newEntryStreams.size() > 0) {
                Iterator<BoundedFileInputStream> iterator = this.newEntryStreams.iterator();
                while (iterator.hasNext()) {
                    BoundedFileInputStream stream = iterator.next();
                    stream.close();
                }

                this.newEntryStreams.clear();
            }

            if (this.deflaters != null && this.deflaters.size() > 0) {
                Iterator<Deflater> iterator = this.deflaters.iterator();
                while (iterator.hasNext()) {
                    Deflater deflater = iterator.next();
                    // end releases the deflater's native memory, and the deflater cannot be used
                    // afterwards.
                    deflater.end();
                }

                this.deflaters.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
