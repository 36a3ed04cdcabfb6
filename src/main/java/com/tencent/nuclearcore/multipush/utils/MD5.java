package com.tencent.nuclearcore.multipush.utils;

import java.io.File;

/**
 * MD5 of a file as hex, "" when the file cannot be read.
 */
public class MD5 {
    public static String getFileMD5(File file) {
        return SHA1.digestFile(file, "MD5");
    }
}
