/*
 * Rebuilds a new file from an old file and a bsdiff patch stream, resuming at the new-file,
 * old-file and patch positions saved in a PatchTaskInfo. After the header, each pass reads a
 * control block, adds diff bytes to old-file bytes, copies the extra bytes, then moves the
 * old-file pointer. The listener gets progress after every block. When the output passes entries
 * of the boundary array, the file is flushed and the boundary's index is reported. cancel() may
 * come from another thread and is checked before each block.
 */
package com.tencent.yybsdk.apkpatch.bsdiff;

import com.tencent.yybsdk.apkpatch.PatchTaskInfo;
import com.tencent.yybsdk.apkpatch.io.BufferedRandomAccessFile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.RejectedExecutionException;

public class PatchApplier {
    /**
     * Volatile so a cancel() from another thread is seen at the next loop check; a block already
     * started is still finished.
     */
    private volatile boolean cancelled = false;

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * boundaries must be ascending offsets in the new file, since the scan stops at the first one
     * not yet reached.
     */
    public void applyPatch(String oldPath, String newPath, InputStream patch, int[] boundaries, BsPatchListener callback, PatchTaskInfo progress) throws PatchFormatException, IOException {
        int oldPos = 0;
        int newPos = progress.bspatchNewPointer;
        int oldOffset = progress.bspatchOldPointer;
        int patchBytesRead = progress.bspatchReadedBytes;
        // The header is read first. patchBytesRead bytes are skipped after it, before the first
        // control block.
        int newSize = new PatchHeader(patch).getNewSize();
        int curPos = patchBytesRead;
        // reads the diff bytes in full; a patch that ends early throws EOFException
        DataInputStream patchData = new DataInputStream(patch);
        RandomAccessFile oldFile = new RandomAccessFile(oldPath, "r");
        BufferedRandomAccessFile newFile = null;
        try {
            oldFile.seek(oldOffset);
            newFile = new BufferedRandomAccessFile(newPath, "rw");
            newFile.seek(newPos);
            patch.skip(curPos);
        } catch (Throwable t) {
            try {
                oldFile.close();
                if (newFile != null) {
                    newFile.close();
                }
            } catch (Exception e1) {
            }
            throw t;
        }
        // Diff and extra data go through in chunks of at most 65536 bytes, so memory stays fixed
        // whatever the block sizes.
        byte[] diffBuffer = new byte[65536];
        byte[] oldBuffer = new byte[65536];
        boolean boundaryReached = false;
        int nextBoundary = 0;
        int notifyIndex = 0;
        try {
            while (newPos < newSize && !this.cancelled) {
                int diffLength;
                int step;
                ControlBlock control = new ControlBlock(patch);
                diffLength = control.getDiffLength();
                int extraLength = control.getExtraLength();
                int seekOffset = control.getSeekOffset();
                // The sum is taken in long so it cannot wrap; e.g. newPos 100, diff 50 and extra
                // 20 against newSize 160 give 170, and the patch is rejected.
                if (diffLength < 0 || extraLength < 0
                        || (long) newPos + (long) diffLength + (long) extraLength > (long) newSize) {
                    throw new PatchFormatException("Corrupt patch: control block exceeds new file size.");
                }
                int diffCount = 0;
                while (diffCount < diffLength) {
                    step = diffLength - diffCount;
                    if (step > 65536) {
                        step = 65536;
                    }
                    patchData.readFully(diffBuffer, 0, step);
                    oldFile.read(oldBuffer, 0, step);
                    for (int idx = 0; idx < step; idx++) {
                        // Byte addition wraps modulo 256: diff 5 plus old byte 0xFE (-2) gives 3.
                        diffBuffer[idx] = (byte) (diffBuffer[idx] + oldBuffer[idx]);
                    }
                    newFile.write(diffBuffer, 0, step);
                    diffCount += step;
                }
                step = 0;
                while (step < extraLength) {
                    diffCount = extraLength - step;
                    if (diffCount > 65536) {
                        diffCount = 65536;
                    }
                    patchData.readFully(diffBuffer, 0, diffCount);
                    newFile.write(diffBuffer, 0, diffCount);
                    step += diffCount;
                }
                newPos += diffLength + extraLength;
                // oldPos is only reported to the listener; seekOffset may be negative and moves
                // the old file back.
                oldPos = ((int) oldFile.getFilePointer()) + seekOffset;
                oldFile.seek(oldFile.getFilePointer() + seekOffset);
                // Counts patch bytes consumed: the 24 bytes of the control block plus its diff and
                // extra data.
                curPos += (diffLength + 24) + extraLength;
                // A false return from onBsPatchProgress stops patching and leaves the output as written
                // so far.
                if (callback != null && !callback.onBsPatchProgress(newPos, newSize, oldPos, curPos)) {
                    break;
                } else if (!(boundaries == null || callback == null)) {
                    // advance past every boundary the new file has reached
                    while (nextBoundary < boundaries.length && newPos >= boundaries[nextBoundary]) {
                        // Only the last boundary reached is reported: with boundaries {100, 200,
                        // 300} and newPos 250, nextBoundary ends at 2 and index 1 is sent once.
                        notifyIndex = nextBoundary;
                        boundaryReached = true;
                        nextBoundary = notifyIndex + 1;
                        if (nextBoundary == boundaries.length) {
                            break;
                        }
                    }
                    if (boundaryReached) {
                        boundaryReached = false;
                        // Flushed first so the block's bytes are in the file before onDeflateProgress
                        // sees them.
                        newFile.flush();
                        try {
                            callback.onDeflateProgress(notifyIndex);
                        } catch (RejectedExecutionException e) {
                            // A rejected task in the listener ends patching without an error, like
                            // a false progress return.
                            break;
                        }
                    }
                }
            }
        } finally {
            // Errors while closing the old file are ignored.
            try {
                oldFile.close();
            } catch (Exception e2) {
            }
            // An error closing the new file, unlike the old one, reaches the caller.
            newFile.close();
        }
    }
}
