/*
 * Stand-in for the outside crash SDK's callback (the SDK can't be had): CrashSdk asks it for the
 * extra data of a crash it records.
 */
package com.tencent.crash.report;

public interface CrashCallback {
    void onCrashStart(boolean isAppCrash);

    boolean onCrashSaving(boolean isAppCrash, String processName, String threadName, String errorType,
            int errorCharacter, long crashTime, String errorMessage, String errorStacktrace, String signature,
            String extraInfo);

    byte[] getCrashExtraData(boolean isAppCrash, String processName, String threadName, String errorType,
            int errorCode, long crashTime);

    String getCrashExtraMessage(boolean isAppCrash, String processName, String threadName, String errorType,
            int errorCode, long crashTime);

    boolean onCrashEnd(boolean isAppCrash);
}
