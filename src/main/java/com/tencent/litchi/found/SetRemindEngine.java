/*
 * Singleton that sends one theme's remind type as a SetRemindSettingRequest; neither response
 * handler acts on the reply.
 */
package com.tencent.litchi.found;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.common.jce.SetRemindSettingRequest;
import com.tencent.litchi.common.jce.SetRemindSettingResponse;

/**
 * 用于同步设置更新通知到服务器
 */

public class SetRemindEngine extends JceDataPresenter<SetRemindSettingResponse, CommonEngineCallback> {

	private static SetRemindEngine INSTANCE = new SetRemindEngine();

	public static SetRemindEngine getInstance() {
		return INSTANCE;
	}

	private SetRemindEngine(){

	}

	@Override
	public int load() {
		// There is nothing to page, so load sends no request and returns 0.
		return 0;
	}

	public int setRemind(String themeId, byte type) {

		SetRemindSettingRequest setReq = new SetRemindSettingRequest();
		setReq.themeId = themeId;
		setReq.type = type;
		return this.sendRequest(setReq);
	}

	@Override
	public void onResponse(int cmdId, int errorCode, JceStruct req, JceStruct resp) {

	}

	@Override
	public void onResponse(int cmdId, JceStruct req, JceStruct resp) {
		if (null != resp && resp instanceof SetRemindSettingResponse) {
		}
	}
}
