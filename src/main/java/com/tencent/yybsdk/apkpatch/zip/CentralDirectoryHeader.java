/*
 * Reads one ZIP central directory entry from a memory-mapped buffer and keeps the sizes, CRC,
 * name, compression method and local header offset. The buffer reads big-endian, so each
 * little-endian field is byte-swapped: shorts inline and ints through FileEntry.reverseBytes. When
 * done, the buffer sits at the start of the next record.
 */
package com.tencent.yybsdk.apkpatch.zip;

import com.tencent.yybsdk.apkpatch.PatchFormat.FileEntry;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;

public final class CentralDirectoryHeader implements Serializable {
    public int uncompressedSize;
    public int crc32;
    public int dataLength;
    public byte[] fileName;
    public int localHeaderOffset;
    public short compressionMethod;

    /**
     * Expects the 4-byte signature to be consumed already. The first int covers version-made-by
     * and version-needed; dataLength receives the compressed size.
     */
    public final void readFrom(MappedByteBuffer mappedByteBuffer) {
        mappedByteBuffer.getInt();
        mappedByteBuffer.getShort();
        short s = mappedByteBuffer.getShort();
        this.compressionMethod = (short) (s >> 8 & 0xff | (s & 0xff) << 8);
        mappedByteBuffer.getInt();
        this.crc32 = FileEntry.reverseBytes(mappedByteBuffer.getInt());
        this.dataLength = FileEntry.reverseBytes(mappedByteBuffer.getInt());
        this.uncompressedSize = FileEntry.reverseBytes(mappedByteBuffer.getInt());
        s = mappedByteBuffer.getShort();
        // Swapping the two bytes turns stored bytes 1A 00, read as 0x1A00, into a name length of
        // 26.
        short nameLength = (short) (s >> 8 & 0xff | (s & 0xff) << 8);
        // The extra and comment lengths stay unswapped here; they are swapped only when the
        // position is advanced past them after the name.
        short extraLength = mappedByteBuffer.getShort();
        short commentLength = mappedByteBuffer.getShort();
        // Skips the disk number start, the internal attributes and the external attributes, 2 + 2
        // + 4 bytes.
        mappedByteBuffer.getLong();
        this.localHeaderOffset = FileEntry.reverseBytes(mappedByteBuffer.getInt());
        this.fileName = new byte[nameLength];
        mappedByteBuffer.get(this.fileName, 0, nameLength);
        ((Buffer) mappedByteBuffer).position(mappedByteBuffer.position()
                + (short) (extraLength >> 8 & 0xff | (extraLength & 0xff) << 8)
                + (short) (commentLength >> 8 & 0xff | (commentLength & 0xff) << 8));
    }
}
