/*
 * Holds one control entry of the patch: three signed offsets read in order from the stream, giving
 * how many diff bytes to add to old-file bytes, how many extra bytes to copy, and how far to move
 * in the old file afterwards.
 */
package com.tencent.yybsdk.apkpatch.bsdiff;

import java.io.IOException;
import java.io.InputStream;

final class ControlBlock {
    private int diffLength;
    private int extraLength;
    private int seekOffset;

    public ControlBlock() {
    }

    /**
     * Each offset takes 8 bytes, so one block uses 24 bytes of the stream.
     */
    public ControlBlock(InputStream stream) throws IOException {
        this.diffLength = OffsetReader.readOffset(stream);
        this.extraLength = OffsetReader.readOffset(stream);
        this.seekOffset = OffsetReader.readOffset(stream);
    }

    public final int getDiffLength() {
        return this.diffLength;
    }

    public final int getExtraLength() {
        return this.extraLength;
    }

    public final int getSeekOffset() {
        return this.seekOffset;
    }

    @Override
    public final String toString() {
        return "" + this.diffLength + ", " + this.extraLength + ", " + this.seekOffset;
    }
}
