package com.tencent.halley.common.platform.push;

import com.tencent.halley.common.platform.PlatformListener;

/**
 * 处理Push的基类
 */
public abstract class BasePushRegister implements PlatformListener {
	/**
	 * 返回注册用的key
	 */
	public abstract String getName();

	/**
	 * 和conn建立连接的时候调用
	 */
	@Override
	public void onConnected() {

	}

	/**
	 * 收到设备id时调用
	 */
	@Override
	public void onMessage(String id) {

	}

	/**
	 * 收到push命令时调用
	 */
	@Override
	public void onPair(String cmd, String data) {

	}

	/**
	 * 收到push包的时候调用, rspBuff为收到的原始包
	 */
	@Override
	public void onData(String cmd, byte[] rspBuff, String ptos) {

	}
}
