/*
 * Takes a merging-APK handle and a new-entry stream from the ResourcePool, plus the pooled
 * Deflater for level 6. It feeds the input window through a DeflaterInputStream and writes the
 * result in buffer-sized chunks. Failures reach the listener as error codes instead of exceptions,
 * and finally hands every taken item back so tasks waiting on the pool can go on. Each pooled
 * handle keeps its own file pointer, so tasks writing at different offsets do not disturb each
 * other.
 */
package com.tencent.yybsdk.apkpatch.pipeline;

import com.tencent.yybsdk.apkpatch.io.BoundedFileInputStream;
import com.tencent.yybsdk.apkpatch.utils.LogUtils;

import java.io.RandomAccessFile;
import java.util.zip.Deflater;
import java.util.zip.DeflaterInputStream;

/**
 * Recompresses a range of the new-entry file as raw deflate and writes it into the merging APK at
 * outputStart. Level 0 copies the bytes as they are.
 */
public final class DeflateTask extends PatchTask {
    private int inputStart;
    private int outputStart;
    private int outputLength;
    private int inputLength;
    private byte level;
    
    public DeflateTask(int inputStart, int outputStart, int outputLength, int inputLength, byte level) {
        this.inputStart = inputStart;
        this.outputStart = outputStart;
        this.outputLength = outputLength;
        this.inputLength = inputLength;
        this.level = level;
    }
    
    @Override
    public final void reportProgress(int deflaterCount) {
        this.listener.onStep(deflaterCount);
    }
    
    @Override
    public void run() {
         int deflationCount;

        // 设置压缩资源
        java.util.zip.Deflater deflater = null;
        
        int writeLenTotal = 0;
        String errorMsg = "";

        RandomAccessFile mergingApkFile = null;
        BoundedFileInputStream newEntryStream = null;
        try {
            mergingApkFile = this.pool.takeMergingApkFile();
            mergingApkFile.seek(this.outputStart);
            newEntryStream = this.pool.takeNewEntryStream();
            newEntryStream.seekTo(this.inputStart);
            newEntryStream.setLimit(this.inputLength);
            // The copy buffer is min(outputLength, 8192) bytes, or 128 when outputLength is 0:
            // 3000 gives 3000 and 20000 gives 8192.
            int len = outputLength < 8192 ? outputLength : 8192;
            len = len == 0 ? 128 : len; 
            // The same rule with a 16384 cap sizes the DeflaterInputStream's input buffer.
            int len2 = inputLength < 16384 ? inputLength : 16384;
            len2 = len2 == 0 ? 128 : len2;
            byte[] buffer = new byte[len];
            if (this.level > 0) {
                // Only level 6 matches the pooled deflaters. Any other level gets a new deflater,
                // which finally ends instead of returning it.
                if (this.level == 6) {
                    deflater = this.pool.takeDeflater();
                } else {
                    deflater = new Deflater(this.level, true);
                }
                DeflaterInputStream deflater_in = new DeflaterInputStream(newEntryStream, deflater, len2);
                
                while (true) {
                    deflationCount = deflater_in.read(buffer);
                    if (deflationCount <= 0)
                        break;
                    
                    mergingApkFile.write(buffer, 0, deflationCount);
                    writeLenTotal += deflationCount;
                }
                
                // The recompressed size must equal outputLength. A mismatch reports -48, but the
                // bytes already written stay in the file.
                if (writeLenTotal != this.outputLength) {
                    errorMsg = "deflateLen error:" + this.level + "," + this.outputStart
                            + "," + this.outputLength + "," + this.inputLength + "," + writeLenTotal;
                    this.listener.onError(-48, errorMsg);
                }
            } else {
                // Level 0 copies the window unchanged and does not check its length.
                while (true) {
                    deflationCount = newEntryStream.read(buffer);
                    if (deflationCount <= 0)
                        break;
                    mergingApkFile.write(buffer, 0, deflationCount);
                }
            }
        } catch (Throwable exception) {
            // Out-of-space errors are told apart by their message text and reported as -59. All
            // other errors are reported as -51 with the stack trace.
            if (exception.getMessage() != null && exception.getMessage().contains("No space")) {
                this.listener.onError(-59, errorMsg);
            } else {
                errorMsg = "DeflateThreadError:" + exception.getClass().getName() + " " + LogUtils.getStackTrace(exception);
                this.listener.onError(-51, errorMsg);
            }
        } finally {
            // 释放资源
            try {
                if (newEntryStream != null)
                    this.pool.returnNewEntryStream(newEntryStream);
                if (mergingApkFile != null)
                    this.pool.returnMergingApkFile(mergingApkFile);
                if (deflater != null) {
                    if (this.level == 6) {
                        // Reset before returning it so the next task starts a fresh stream.
                        deflater.reset();
                        this.pool.returnDeflater(deflater);
                    } else {
                        deflater.end();
                    }
                }
            } catch (Throwable e) {
            }
        }
    }
}
