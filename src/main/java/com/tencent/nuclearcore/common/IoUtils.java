package com.tencent.nuclearcore.common;

import java.io.Closeable;

public class IoUtils {
    /**
     * Closes the stream if it is not null; a failure to close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing to do when closing fails
        }
    }
}
