/*
 * Reads a full ZIP local file header from a stream positioned at its signature, keeping every
 * fixed field plus the name and extra bytes. DataInputStream reads big-endian, so each
 * little-endian short is swapped inline and each int goes through FileEntry.reverseBytes.
 * Afterward the stream sits at the entry's data.
 */
package com.tencent.yybsdk.apkpatch.zip;

import com.tencent.yybsdk.apkpatch.PatchFormat.FileEntry;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class LocalFileHeaderRecord {
    public short versionNeeded;
    public short generalFlags;
    public short compressionMethod;
    public short lastModTime;
    public short lastModDate;
    public int crc32;
    public int compressedSize;
    public int uncompressedSize;
    public short nameLength;
    public short extraLength;
    public byte[] name;
    public byte[] extra;

    static {
        ByteBuffer.allocate(512);
    }

    public final void readFrom(DataInputStream dataInputStream) throws IOException {
        // Discards the 4-byte signature without checking it.
        dataInputStream.readInt();
        short readShort = dataInputStream.readShort();
        this.versionNeeded = (short) (readShort >> 8 & 0xff | (readShort & 0xff) << 8);
        readShort = dataInputStream.readShort();
        this.generalFlags = (short) (readShort >> 8 & 0xff | (readShort & 0xff) << 8);
        readShort = dataInputStream.readShort();
        this.compressionMethod = (short) (readShort >> 8 & 0xff | (readShort & 0xff) << 8);
        readShort = dataInputStream.readShort();
        this.lastModTime = (short) (readShort >> 8 & 0xff | (readShort & 0xff) << 8);
        readShort = dataInputStream.readShort();
        this.lastModDate = (short) (readShort >> 8 & 0xff | (readShort & 0xff) << 8);
        this.crc32 = FileEntry.reverseBytes(dataInputStream.readInt());
        this.compressedSize = FileEntry.reverseBytes(dataInputStream.readInt());
        this.uncompressedSize = FileEntry.reverseBytes(dataInputStream.readInt());
        readShort = dataInputStream.readShort();
        // Stored bytes 1A 00 read as 0x1A00 and swap to 26.
        this.nameLength = (short) (readShort >> 8 & 0xff | (readShort & 0xff) << 8);
        readShort = dataInputStream.readShort();
        this.extraLength = (short) (readShort >> 8 & 0xff | (readShort & 0xff) << 8);
        // The lengths are shorts, so a stored value above 32767 turns negative and this allocation
        // throws NegativeArraySizeException.
        this.name = new byte[this.nameLength];
        this.extra = new byte[this.extraLength];
        // readFully waits until every byte arrives, or throws EOFException if the stream ends
        // first.
        dataInputStream.readFully(this.name, 0, this.nameLength);
        dataInputStream.readFully(this.extra, 0, this.extraLength);
    }
}
