package com.tencent.yybsdk.apkpatch.bsdiff;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class OffsetReader {
    public static int readOffset(InputStream stream) throws IOException {
        byte[] buffer = new byte[8];
        // Reads until all 8 bytes are in; end of stream before that fails.
        try {
            new DataInputStream(stream).readFully(buffer);
        } catch (EOFException e) {
            throw new IOException("Could not read offset.");
        }
        // little-endian magnitude, the top bit of the last byte is the sign
        int y = ((((((((buffer[7] & 127) << 8) + (buffer[6] & 255) << 8) + (buffer[5] & 255) << 8) + (buffer[4] & 255) << 8)
                + (buffer[3] & 255) << 8) + (buffer[2] & 255) << 8) + (buffer[1] & 255) << 8) + (buffer[0] & 255);
        if (y < 0) {
            throw new IOException("Integer overflow: 64-bit offsets not supported.");
        }
        // The sign comes from the top bit of byte 7. Bytes 05 00 00 00 00 00 00 80 give -5.
        return (buffer[7] & 128) != 0 ? -y : y;
    }
}
