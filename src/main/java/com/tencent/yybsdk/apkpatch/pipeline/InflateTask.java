/*
 * Takes an old-entry handle and an old-APK stream from the pool and limits the stream to one
 * entry's compressed bytes. For compressed entries it runs those bytes through a pooled raw
 * Inflater into the old-entry file at outputStart. Errors go to the listener as codes, and finally
 * returns the stream, the handle and the inflater to the pool.
 */
package com.tencent.yybsdk.apkpatch.pipeline;

import com.tencent.yybsdk.apkpatch.io.BoundedFileInputStream;
import com.tencent.yybsdk.apkpatch.utils.LogUtils;

import java.io.RandomAccessFile;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Inflates a range of the old APK into the old-entry file at outputStart. A compressionMethod of 0
 * copies the bytes as they are.
 */
public final class InflateTask extends PatchTask {
    private final int     inputStart;

    private final int     outputStart;

    private final byte    compressionMethod;

    private final int     inputLength;

    private final int     outputLength;

    /**
     * Set by the overridden setListener and setPool; run uses these fields, not the inherited pool
     * and listener.
     */
    private PatchListener inflateListener;

    private ResourcePool  inflatePool;

    public InflateTask(final int inputStart, final int outputStart, final byte compressionMethod, final int inputLength,
            final int outputLength) {
        this.inputStart = inputStart;
        this.outputStart = outputStart;
        this.compressionMethod = compressionMethod;
        this.inputLength = inputLength;
        this.outputLength = outputLength;
    }

    /**
     * Forwards to onProgress, whereas DeflateTask reports through onStep.
     */
    @Override
    public final void reportProgress(int inflaterCount) {
        this.inflateListener.onProgress(inflaterCount);
    }

    @Override
    public final void setPool(final ResourcePool resourcePool) {
        this.inflatePool = resourcePool;
    }

    @Override
    public final void setListener(final PatchListener listener) {
        this.inflateListener = listener;
    }

    @Override
    public final void run() {
        int inflationCount;
        
        // 设置解压资源
        Inflater inflater = null;
        int writeLenTotal = 0;
        String errorMsg = "";

        // 打开新包，设置输出位置
        RandomAccessFile oldEntryFile = null;
        BoundedFileInputStream inputStream = null;
        try {
            oldEntryFile = this.inflatePool.takeOldEntryFile();
            oldEntryFile.seek(this.outputStart);
            inputStream = this.inflatePool.takeOldApkStream();
            inputStream.seekTo(this.inputStart);
            // Limits reads to inputLength bytes from inputStart, so the inflater stops at the
            // entry's end even though the stream covers the whole APK.
            inputStream.setLimit(this.inputLength);

            // Buffers are capped at 8192 and fall back to 128 for a zero length. An entry of 500
            // compressed and 1200 inflated bytes uses 1200 for the output buffer and 500 for the
            // inflater's input.
            int inSizeOutFile = outputLength > 8192 ? 8192 : outputLength;
            int inSizePatchFile = inputLength > 8192 ? 8192 : inputLength;
            inSizeOutFile = inSizeOutFile == 0 ? 128 : inSizeOutFile;
            inSizePatchFile = inSizePatchFile == 0 ? 128 : inSizePatchFile;

            byte[] buffer = new byte[inSizeOutFile];
            // Any method above 0 is inflated. A method of 0 or less copies the bytes as they are,
            // without a length check.
            if (this.compressionMethod > 0) {
                inflater = this.inflatePool.takeInflater();
                InflaterInputStream inflater_in = new InflaterInputStream(inputStream, inflater, inSizePatchFile);
                
                while (true) {
                    inflationCount = inflater_in.read(buffer);
                    if (inflationCount <= 0)
                        break; // EOF
                    
                    // 写入到输出文件中
                    oldEntryFile.write(buffer, 0, inflationCount);
                    writeLenTotal += inflationCount;
                }
                
                // The inflated size must match outputLength. A mismatch reports -49, and the bytes
                // already written stay.
                if (writeLenTotal != this.outputLength) {
                    errorMsg = "inflateLen error:" + this.inputStart + ","
                            + this.inputLength + "," + this.outputLength + "," + writeLenTotal;
                    this.inflateListener.onError(-49, errorMsg);
                }
            } else {
                // 完整读入
                while (true) {
                    inflationCount = inputStream.read(buffer);
                    if (inflationCount <= 0)
                        break; // EOF

                    oldEntryFile.write(buffer, 0, inflationCount);
                }
            }
        } catch (Throwable exception) {
            // A message containing No space is reported as -59 without details. Other errors are
            // reported as -50 with the offsets and the stack trace.
            if (exception.getMessage() != null && exception.getMessage().contains("No space")) {
                exception.printStackTrace();
                this.inflateListener.onError(-59, errorMsg);
            } else {
                errorMsg = "InflateError:" + this.inputStart + "," + this.inputLength + ","
                        + this.outputLength + "," + exception.getClass().getName() + " "
                        + LogUtils.getStackTrace(exception);
                exception.printStackTrace();
                this.inflateListener.onError(-50, errorMsg);
            }
        } finally {
            // 释放资源
            try {
                if (inputStream != null)
                    this.inflatePool.returnOldApkStream(inputStream);
                if (oldEntryFile != null)
                    this.inflatePool.returnOldEntryFile(oldEntryFile);

                if (inflater != null) {
                    // Reset clears the finished stream so the next task can reuse this inflater.
                    inflater.reset();
                    this.inflatePool.returnInflater(inflater);
                }
            } catch (Throwable e) {
            }
        }
    }
}
