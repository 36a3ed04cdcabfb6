/*
 * Stand-in for the outside crash SDK's listener (the SDK can't be had): told when CrashSdk starts
 * and finishes recording a crash.
 */
package com.tencent.crash.listener;

public interface CrashListener {
    void onStart(int processId);

    void onFinish(int eventType, int processId, long eventTime, long interval, boolean consume, String eventInfo);
}
