package com.tencent.yybsdk.apkpatch.stream;

import com.tencent.yybsdk.apkpatch.model.PatchFileInfo;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * The patch data of a patch file as it lies on disk.
 */
public final class RawInput extends FilterInputStream {
    public RawInput(PatchFileInfo patchFile) throws IOException {
        super(patchFile.openStream());
    }
}
