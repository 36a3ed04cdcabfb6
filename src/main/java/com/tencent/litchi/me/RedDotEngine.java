/*
 * Requests a red dot count of a given type and republishes a successful reply through CoreRouter.
 * The success callback runs on the main thread and, when ret is 0, dispatches code 1084 with the
 * request's type plus the server's msgType and msgCount. Errors and a nonzero ret produce nothing.
 */
package com.tencent.litchi.me;

import android.os.Bundle;
import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetRedDotRequest;
import com.tencent.litchi.common.jce.GetRedDotResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class RedDotEngine extends JceDataPresenter<GetRedDotResponse, CommonEngineCallback> {

	@Override
	public int load() {
		return requestRedDot(1);
	}

	public int requestRedDot(int type) {
		GetRedDotRequest req = new GetRedDotRequest();
		req.type = type;
		return sendRequest(req);
	}

	@Override
	public void onResponse(int requestId, int errorCode, JceStruct request, JceStruct response) {
	}

	@Override
	public void onResponse(int sceneId, final JceStruct request, final JceStruct response) {
		runOnMain(new Runnable() {

			@Override
			public void run() {
				if (response instanceof GetRedDotResponse) {
					GetRedDotResponse r = (GetRedDotResponse) response;
					if (r.ret == 0) {
						GetRedDotRequest req = (GetRedDotRequest) request;
						Message msg = CoreRouter.getInstance().obtainMessage();
						msg.what = 1084;
						Bundle data = new Bundle();
						data.putInt("type", req.type);
						data.putByte("msgType", r.msgType);
						data.putInt("msgCount", r.msgCount);
						msg.setData(data);
						CoreRouter.getInstance().dispatchMessage(msg);
					}
				}

			}
		});
	}
}
