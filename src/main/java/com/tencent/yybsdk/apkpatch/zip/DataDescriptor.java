/*
 * Reads a ZIP data descriptor from a stream: a 4-byte signature kept as read, then CRC, compressed
 * size and uncompressed size, each int converted from little-endian through
 * FileEntry.reverseBytes.
 */
package com.tencent.yybsdk.apkpatch.zip;

import com.tencent.yybsdk.apkpatch.PatchFormat.FileEntry;

import java.io.DataInputStream;
import java.io.IOException;

public final class DataDescriptor {
    public int compressedSize;
    public int crc;
    private boolean ready = false;
    public int signature;
    public int uncompressedSize;

    public final void readFrom(DataInputStream dataInputStream) throws IOException {
        this.signature = dataInputStream.readInt();
        this.crc = FileEntry.reverseBytes(dataInputStream.readInt());
        this.compressedSize = FileEntry.reverseBytes(dataInputStream.readInt());
        this.uncompressedSize = FileEntry.reverseBytes(dataInputStream.readInt());
    }
}
