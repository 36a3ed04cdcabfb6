/*
 * Parses the ZIP end-of-central-directory record from a buffer mapped at its start, chiefly to
 * learn where the central directory begins. A wrong signature or a buffer that runs short surfaces
 * as an exception thrown unchecked through rethrow.
 */
package com.tencent.yybsdk.apkpatch.zip;

import com.tencent.yybsdk.apkpatch.PatchFormat.FileEntry;

import java.io.IOException;
import java.nio.MappedByteBuffer;

public final class EocdLocator {
    public int centralDirOffset;
    private short commentLength;
    private byte[] comment;
    private long size = 0;

    public final void readFrom(MappedByteBuffer mappedByteBuffer) {
        try {
            // End of central directory record, "PK\5\6"
            if (mappedByteBuffer.getInt() != 1347093766) {
                throw new IOException("signature != EndOfCentralDirRecord.SIGNATURE");
            }
            // Skips the four 2-byte counts and the 4-byte directory size, landing on the directory
            // offset field.
            mappedByteBuffer.getShort();
            mappedByteBuffer.getShort();
            mappedByteBuffer.getShort();
            mappedByteBuffer.getShort();
            mappedByteBuffer.getInt();
            this.centralDirOffset = FileEntry.reverseBytes(mappedByteBuffer.getInt());
            short s = mappedByteBuffer.getShort();
            this.commentLength = (short) (s >> 8 & 0xff | (s & 0xff) << 8);
            this.comment = new byte[this.commentLength];
            if (this.commentLength > 0) {
                mappedByteBuffer.get(this.comment, 0, this.commentLength);
            }
            // 22 is the fixed record length before the comment, so a 10-byte comment gives 32.
            this.size += (long) (this.commentLength + 22);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
