/*
 * Callback that tasks use to report progress counts, step counts and numbered errors with a
 * message.
 */
package com.tencent.yybsdk.apkpatch.pipeline;

public interface PatchListener {
    void onProgress(final int count);

    void onError(final int errorCode, final String errMsg);

    void onStep(final int count);
}
