/*
 * Checked exception for a bad patch; one constructor puts a field name and its bad value into the
 * message.
 */
package com.tencent.yybsdk.apkpatch.bsdiff;

public final class PatchFormatException extends Exception {
    public PatchFormatException() {
    }

    public PatchFormatException(String message) {
        super(message);
    }

    public PatchFormatException(String string, int number) {
        super("Invalid header field; " + string + " = " + number);
    }
}
