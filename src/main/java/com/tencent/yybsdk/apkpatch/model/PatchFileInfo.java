package com.tencent.yybsdk.apkpatch.model;

import com.tencent.yybsdk.apkpatch.report.PatchReport;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * A patch file, whose patch data lies between startOffset and fileLength (the patch may sit
 * inside a larger download). Streams opened on it are closed by close() or stop(), so that a job
 * blocked reading it ends.
 */
public class PatchFileInfo {
    private final String path;
    public final long startOffset;
    public final long fileLength;
    public PatchReport report;

    private final List<InputStream> openStreams = new ArrayList<InputStream>();
    private volatile boolean stopped;

    public PatchFileInfo(String path, long startOffset, long fileLength) {
        this.path = path;
        this.startOffset = startOffset;
        this.fileLength = fileLength;
    }

    public String getPath() {
        return path;
    }

    /**
     * A stream of the patch data from startOffset to fileLength.
     */
    public synchronized InputStream openStream() throws IOException {
        if (stopped) {
            throw new IOException("patch file stopped: " + path);
        }
        final RandomAccessFile file = new RandomAccessFile(path, "r");
        file.seek(startOffset);
        InputStream stream = new InputStream() {
            private long position = startOffset;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                long left = fileLength - position;
                if (left <= 0) {
                    return -1;
                }
                int n = file.read(b, off, (int) Math.min(len, left));
                if (n > 0) {
                    position += n;
                }
                return n;
            }

            @Override
            public void close() throws IOException {
                file.close();
            }
        };
        openStreams.add(stream);
        return stream;
    }

    public synchronized void close() throws IOException {
        IOException first = null;
        for (InputStream stream : openStreams) {
            try {
                stream.close();
            } catch (IOException e) {
                if (first == null) {
                    first = e;
                }
            }
        }
        openStreams.clear();
        if (first != null) {
            throw first;
        }
    }

    /**
     * Closes the file for good: a job still reading it fails and no new stream opens.
     */
    public void stop() {
        stopped = true;
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
