/*
 * InputStream over a window of one file: seekTo sets where the window starts, setLimit sets how
 * long it is, and reads return -1 once that many bytes are used. This keeps a consumer such as an
 * inflater from reading past one entry. The stream is reused by seeking again, which resets the
 * count.
 */
package com.tencent.yybsdk.apkpatch.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class BoundedFileInputStream extends InputStream {
    private RandomAccessFile file;
    private long       readCount     = 0;

    private long       start;

    private long       length;

    public BoundedFileInputStream(String path) throws IOException {
        this.file = new RandomAccessFile(path, "r");
        this.length = this.file.length();
    }

    public final void seekTo(final long index) throws IOException {
        this.start = index;
        this.readCount = 0;
        this.file.seek(index);
    }

    /**
     * Call this after seekTo, because the window length is clipped to the bytes left after start.
     * A 1000-byte file with start 900 and limit 500 gets length 100.
     */
    public final void setLimit(final long limit_len) throws IOException {
        long len = this.file.length() - this.start;
        this.length = limit_len > len ? len : limit_len;
        this.readCount = 0;
    }

    public final void close() throws IOException {
        this.file.close();
        super.close();
    }

    public final int read() {
        return 0;
    }

    public final int read(final byte[] buf) throws IOException {
        return this.read(buf, 0, buf.length);
    }

    public final int read(final byte[] buf, final int off, final int len) throws IOException {
        long remaining = this.length - this.readCount;
        if (remaining > 0) {
            int toRead = remaining < len ? (int)remaining : len;
            int result = this.file.read(buf, off, toRead);
            // A zero or negative read from the file is reported as end of stream.
            if (result > 0)
                this.readCount += result;
            else
                result = -1;
            return result;
        }
        return -1;

    }
}
