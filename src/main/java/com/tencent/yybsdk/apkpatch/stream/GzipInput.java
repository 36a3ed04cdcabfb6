package com.tencent.yybsdk.apkpatch.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * The gzip-compressed body of a patch, inflated. Reads and skips are whole: they stop short only
 * at the end of the data, since the patch readers expect every byte they ask for.
 */
public final class GzipInput extends InputStream {
    private final GZIPInputStream in;

    public GzipInput(InputStream raw) throws IOException {
        this.in = new GZIPInputStream(raw, 8192);
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = in.read(b, off + total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total == 0 && len > 0 ? -1 : total;
    }

    @Override
    public long skip(long n) throws IOException {
        long total = 0;
        while (total < n) {
            long skipped = in.skip(n - total);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    break;
                }
                skipped = 1;
            }
            total += skipped;
        }
        return total;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
