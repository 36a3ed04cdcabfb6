package com.tencent.yybsdk.apkpatch.bsdiff;

/**
 * Told by PatchApplier how far bspatch has come.
 */
public interface BsPatchListener {
    /**
     * Blocks 0..blockIndex of the new data are complete in the output file.
     */
    void onDeflateProgress(int blockIndex);

    /**
     * Called after each control block: bytes written of the new data, its total size, the old-file
     * position and the patch bytes read after the header. Returning false stops patching.
     */
    boolean onBsPatchProgress(int newPos, int newSize, int oldPos, int patchBytesRead);
}
