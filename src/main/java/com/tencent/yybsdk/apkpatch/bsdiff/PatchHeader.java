package com.tencent.yybsdk.apkpatch.bsdiff;

import java.io.IOException;
import java.io.InputStream;

/**
 * Header of a bsdiff patch whose control blocks are followed in turn by their diff and extra
 * bytes: the 16-byte magic "ENDSLEY/BSDIFF43", then the new data size as an 8-byte offset
 * (see OffsetReader). The first control block follows directly.
 */
final class PatchHeader {
    static final byte[] MAGIC = "ENDSLEY/BSDIFF43".getBytes();

    private final int newSize;

    PatchHeader(InputStream patch) throws IOException, PatchFormatException {
        byte[] magic = new byte[MAGIC.length];
        int read = 0;
        while (read < magic.length) {
            int n = patch.read(magic, read, magic.length - read);
            if (n < 0) {
                throw new PatchFormatException("Corrupt patch: header too short.");
            }
            read += n;
        }
        for (int i = 0; i < magic.length; i++) {
            if (magic[i] != MAGIC[i]) {
                throw new PatchFormatException("Corrupt patch: bad magic.");
            }
        }
        newSize = OffsetReader.readOffset(patch);
        if (newSize < 0) {
            throw new PatchFormatException("newSize", newSize);
        }
    }

    int getNewSize() {
        return newSize;
    }
}
