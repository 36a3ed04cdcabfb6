package com.tencent.yybsdk.apkpatch;

/**
 * Listener for patch task state changes
 *
 * 补丁任务状态监听
 *
 */
public interface PatchStateListener {

	public void onStateChanged(PatchTask task, int state, int errCode);

	public void onStateChangedWithMessage(PatchTask task, int state, int errCode, String msg);
}
