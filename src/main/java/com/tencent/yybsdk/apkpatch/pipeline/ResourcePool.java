package com.tencent.yybsdk.apkpatch.pipeline;

import com.tencent.yybsdk.apkpatch.PatchPaths;
import com.tencent.yybsdk.apkpatch.io.BoundedFileInputStream;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Holds three of each file handle, stream and codec. take blocks until another task returns one,
 * so every take must be paired with a return.
 */
public final class ResourcePool {
    private PatchPaths              paths;
    /**
     * The apk being merged is opened read-write because DeflateTask writes its output into it.
     */
    private LinkedBlockingQueue<RandomAccessFile> oldFiles = new LinkedBlockingQueue<RandomAccessFile>(3);
    private LinkedBlockingQueue<BoundedFileInputStream> patchStreams = null;
    private LinkedBlockingQueue<RandomAccessFile> newFiles = new LinkedBlockingQueue<RandomAccessFile>(3);
    private LinkedBlockingQueue<BoundedFileInputStream> inputStreams = new LinkedBlockingQueue<BoundedFileInputStream>(3);
    private LinkedBlockingQueue<Inflater> inflaters = new LinkedBlockingQueue<Inflater>(3);
    private LinkedBlockingQueue<Deflater> deflaters = new LinkedBlockingQueue<Deflater>(3);
    
    /**
     * Opens all file handles at once. Any open that fails aborts construction.
     */
    public ResourcePool(PatchPaths paths) throws IOException, InterruptedException {
        this.paths = paths;

        boolean opened = false;
        try {
            for (int i = 0; i < 3; i++) {
                this.oldFiles.put(new RandomAccessFile(paths.getMergingApkPath(), "rw"));
                this.newFiles.put(new RandomAccessFile(paths.getOldEntryPath(), "rw"));
                this.inputStreams.put(new BoundedFileInputStream(paths.getOldApkPath()));
                this.inflaters.put(new Inflater(true));
                this.deflaters.put(new Deflater(6, true));
            }
            opened = true;
        } finally {
            if (!opened) {
                releaseInputs();
                releaseOutputs();
            }
        }
    }
    
    /**
     * Patch streams are opened on first use. synchronized keeps two threads from both building the
     * queue.
     */
    public final synchronized BoundedFileInputStream takePatchStream() throws IOException,
    InterruptedException {
        if (this.patchStreams == null) {
            this.patchStreams = new LinkedBlockingQueue<BoundedFileInputStream>(3);
            for (int i = 0; i < 3; i++) {
                BoundedFileInputStream stream = new BoundedFileInputStream(paths.getNewEntryPath());
                this.patchStreams.put(stream);
            }
        }

        return this.patchStreams.take();
    }
    
    /**
     * Valid only after takePatchStream has created the queue.
     */
    public final void returnPatchStream(final BoundedFileInputStream stream)
            throws InterruptedException {
        this.patchStreams.put(stream);
    }

    public final void returnOldFile(RandomAccessFile oldApkFile) throws InterruptedException {
        this.oldFiles.put(oldApkFile);
    }
    
    public final void returnDeflater(Deflater deflater) throws InterruptedException {
        this.deflaters.put(deflater);
    }
    
    public final void returnInflater(Inflater inflater) throws InterruptedException {
        this.inflaters.put(inflater);
    }
    
    public final Inflater takeInflater() throws InterruptedException {
        return this.inflaters.take();
    }
    
    public final void returnInputStream(BoundedFileInputStream stream) throws InterruptedException {
        this.inputStreams.put(stream);
    }
    
    public final void returnNewFile(RandomAccessFile newApkFile) throws InterruptedException {
        this.newFiles.put(newApkFile);
    }
    
    public final Deflater takeDeflater() throws InterruptedException {
        return this.deflaters.take();
    }
    
    public final RandomAccessFile takeOldFile() throws InterruptedException {
        return this.oldFiles.take();
    }
    
    public final RandomAccessFile takeNewFile() throws InterruptedException {
        return this.newFiles.take();
    }
    
    public final BoundedFileInputStream takeInputStream() throws InterruptedException {
        return this.inputStreams.take();
    }
    
    /**
     * 释放资源池——输入资源
     */
    public final void releaseInputs() {
        // Closes the input stream, new-APK handles and inflaters now in the pool. Ones still taken
        // by tasks are not reached, so call this after the tasks have returned them.
        try {
            if (this.inputStreams != null && this.inputStreams.size() > 0) {
                Iterator<BoundedFileInputStream> iterator = this.inputStreams.iterator();
                while (iterator.hasNext()) {
                    BoundedFileInputStream inputStream = iterator.next();
                    inputStream.close();
                }

                this.inputStreams.clear();
            }

            if (this.newFiles != null && this.newFiles.size() > 0) {
                Iterator<RandomAccessFile> iterator = this.newFiles.iterator();
                while (iterator.hasNext()) {
                    RandomAccessFile newApkFile = iterator.next();
                    newApkFile.close();
                }

                this.newFiles.clear();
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
        // Closes the old-APK handles, patch streams and deflaters now in the pool. It has the same
        // rule about items still taken.
        try {
            if (this.oldFiles != null && this.oldFiles.size() > 0) {
                Iterator<RandomAccessFile> iterator = this.oldFiles.iterator();
                while (iterator.hasNext()) {
                    RandomAccessFile oldApkFile = iterator.next();
                    oldApkFile.close();
                }

                this.oldFiles.clear();
            }

            if (this.patchStreams != null && this.patchStreams.size() > 0) {
                Iterator<BoundedFileInputStream> iterator = this.patchStreams.iterator();
                while (iterator.hasNext()) {
                    BoundedFileInputStream stream = iterator.next();
                    stream.close();
                }

                this.patchStreams.clear();
            }

            if (this.deflaters != null && this.deflaters.size() > 0) {
                Iterator<Deflater> iterator = this.deflaters.iterator();
                while (iterator.hasNext()) {
                    Deflater deflater = iterator.next();
                    deflater.end();
                }

                this.deflaters.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
