/*
 * RandomAccessFile that serves reads and writes from one 64 KiB buffer holding the block of the
 * file around position, the logical pointer. seek loads a new block when position leaves the
 * buffered range, first writing back any dirty bytes. read and write call seek whenever they run
 * off the buffered data. Writes only touch the buffer, so they reach the file on flush, on close,
 * or when a seek moves to another block or backwards.
 */
package com.tencent.yybsdk.apkpatch.io;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class BufferedRandomAccessFile extends RandomAccessFile {
    /**
     * When set, flushBuffer writes the buffer from bufferStart up to position back to the file.
     */
    private boolean dirty       = false;                                                                       

    /**
     * File offset just past the valid bytes in buffer. Reads stop here, while writes may push it
     * up to bufferLimit.
     */
    private long    bufferEnd   = 0;                                                                           

    private long    position    = 0;                                                                           

    private long    bufferStart = 0;                                                                           

    private byte[]  buffer      = new byte[65536];                                                             

    private long    bufferLimit = ((long)buffer.length);                                                       

    /**
     * Set when the last fill got less than a full buffer, meaning the file holds no bytes past
     * bufferEnd.
     */
    private boolean eof         = false;                                                                       

    /**
     * Where the underlying file pointer is assumed to be, so super.seek is skipped when the
     * pointer is already there.
     */
    private long    fileOffset  = 0;                                                                           

    public BufferedRandomAccessFile(final String filePath, final String access) throws FileNotFoundException {
        this(filePath, access, 0);
    }

    private BufferedRandomAccessFile(final String filePath, final String access, final int i) throws FileNotFoundException {
        super(filePath, access);
    }

    private void flushBuffer() throws IOException {
        if (this.dirty) {
            if (this.fileOffset != this.bufferStart) {
                super.seek(this.bufferStart);
            }
            // The written range ends at position, not at bufferEnd, which is why seek flushes
            // before position moves backwards.
            int len = (int)(this.position - this.bufferStart);
            super.write(this.buffer, 0, len);
            this.fileOffset = this.position;
            this.dirty = false;
        }
    }

    public final void flush() throws IOException {
        this.flushBuffer();
    }

    public final void close() throws IOException {
        this.flushBuffer();
        this.buffer = null;
        super.close();
    }

    public final long getFilePointer() {
        return this.position;
    }

    public final long length() throws IOException {
        // Bytes written into the buffer past the file's end are not on disk yet, so position can
        // exceed the real length.
        return Math.max(this.position, super.length());
    }

    public final int read() throws IOException {
        int n = -1;
        if (this.position >= this.bufferEnd) {
            if (this.eof) {
                return n;
            }
            // Position has left the buffered data but the file may have more, so seek loads the
            // block. If position is still at bufferEnd afterwards, there is nothing left to read.
            this.seek(this.position);
            if (this.position == this.bufferEnd) {
                return n;
            }
        }
        byte b = this.buffer[(int)(this.position - this.bufferStart)];
        this.position += 1;
        return ((int)b) & 255;
    }

    public final int read(final byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    public final int read(final byte[] b, final int offset, int toRead) throws IOException {
        int n = -1;
        if (this.position >= this.bufferEnd) {
            if (this.eof) {
                return n;
            }
            this.seek(this.position);
            if (this.position == this.bufferEnd) {
                return n;
            }
        }
        n = Math.min(toRead, (int)(this.bufferEnd - this.position));
        System.arraycopy(this.buffer, (int)(this.position - this.bufferStart), b, offset, n);
        this.position += (long)n;
        // A short copy at the end of the block recurses to load the next one. Reading 100 bytes
        // with 40 left in the buffer copies 40, then 60 from the next block.
        if (n < toRead && !this.eof) {
            n += this.read(b, offset + n, toRead - n);
        }
        return n;
    }

    public final void seek(final long position) throws IOException {
        if (position >= this.bufferEnd || position < this.bufferStart) {
            this.flushBuffer();
            // Aligns down to a 64 KiB boundary: seeking to 70000 loads the block from 65536 to
            // 131072.
            this.bufferStart = (0xFFFFFFFFFFFF0000L & position);
            this.bufferLimit = this.bufferStart + (long)this.buffer.length;
            if (this.fileOffset != this.bufferStart) {
                super.seek(this.bufferStart);
                this.fileOffset = this.bufferStart;
            }
            int len = this.buffer.length;
            int off = 0;
            while (len > 0) {
                int n = super.read(this.buffer, off, len);
                if (n < 0) {
                    break;
                }
                off += n;
                len -= n;
            }
            if (off >= 0) {
                this.eof = (off < this.buffer.length);
                if (this.eof) {
                    Arrays.fill(this.buffer, off, this.buffer.length, (byte)-1);
                }
            }
            this.fileOffset += (long)off;
            this.bufferEnd = this.bufferStart + (long)off;
        } else if (position < this.position) {
            this.flushBuffer();
        }
        this.position = position;
    }

    public final void write(final int b) throws IOException {
        if (this.position >= this.bufferEnd) {
            // Appending inside a partly filled last block needs no reload; bufferEnd grows by one
            // to cover the new byte.
            if (this.eof && this.bufferEnd < this.bufferLimit) {
                this.bufferEnd += 1;
            } else {
                this.seek(this.position);
                if (this.position == this.bufferEnd) {
                    this.bufferEnd += 1;
                }
            }
        }
        this.buffer[(int)(this.position - this.bufferStart)] = (byte)b;
        this.position += 1;
        this.dirty = true;
    }

    public final void write(final byte[] b) throws IOException {
        this.write(b, 0, b.length);
    }

    public final void write(final byte[] b, int offset, int length) throws IOException {
        while (length > 0) {
            if (this.position >= this.bufferEnd) {
                if (this.eof && this.bufferEnd < this.bufferLimit) {
                    this.bufferEnd = this.bufferLimit;
                } else {
                    this.seek(this.position);
                    if (this.position == this.bufferEnd) {
                        this.bufferEnd = this.bufferLimit;
                    }
                }
            }
            // Copies whatever fits in the block. Writing 10 bytes at 65530 with bufferEnd at 65536
            // copies 6, then seeks to 65536 and copies the last 4.
            int j = Math.min(length, (int)(this.bufferEnd - this.position));
            System.arraycopy(b, offset, this.buffer, (int)(this.position - this.bufferStart), j);
            this.position += (long)j;
            offset += j;
            length -= j;
            this.dirty = true;
        }
    }
}
