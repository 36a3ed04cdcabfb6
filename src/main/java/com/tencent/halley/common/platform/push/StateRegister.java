/*
 * Push listener registered under "state". After a connection is made it asks PlatformManager to
 * sync state. It then keeps the device id sent back in the unsuffixed preference file through
 * PlatformUtil.
 */
package com.tencent.halley.common.platform.push;

import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.platform.PlatformManager;
import com.tencent.halley.common.platform.PlatformUtil;

/**
 * 处理状态同步的push，保存服务端下发的设备id
 */
public final class StateRegister extends BasePushRegister {

	/**
	 * 注册自己的key
	 */
	@Override
	public final String getName() {
		return "state";
	}

	/**
	 * 建立连接后同步状态
	 */
	@Override
	public final void onConnected() {
		PlatformManager.getInstance().syncState(HalleyContext.stateSyncParam);
	}

	/**
	 * get到最新的id
	 */
	@Override
	public final void onMessage(String deviceId) {
		String oldid = PlatformUtil.getDeviceId();
		// Saves only a non-empty id that differs from the stored one. An empty or unchanged id
		// leaves preferences untouched, and either way the sync log is closed.
		if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(oldid)) {
			PlatformUtil.setDeviceId(deviceId);
			DevLog.logInfo("0-state-syncstate", "client get and save new device id:" + deviceId);
		} else {
			DevLog.logInfo("0-state-syncstate", "client get original old device id:" + oldid);
		}
		DevLog.logEnd("0-state-syncstate", "StateRegister");
	}
}
