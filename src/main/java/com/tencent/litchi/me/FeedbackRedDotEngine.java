/*
 * Asks the server whether there is unread feedback and broadcasts the answer through CoreRouter.
 * load() sends a request stamped with the current time. The success callback moves to the main
 * thread and, only when ret is 0, dispatches code 1073 carrying a boolean state and the count,
 * which MeFragment turns into the robot option's badge. The error callback sends nothing, so the
 * badge keeps its last value.
 */
package com.tencent.litchi.me;

import android.os.Bundle;
import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetFeedBackRedDotRequest;
import com.tencent.litchi.common.jce.GetFeedBackRedDotResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class FeedbackRedDotEngine extends JceDataPresenter<GetFeedBackRedDotResponse, CommonEngineCallback> {

	private int sendRedDotRequest() {
		GetFeedBackRedDotRequest request = new GetFeedBackRedDotRequest(System.currentTimeMillis());
		return sendRequest(request);
	}

	@Override
	public int load() {
		return sendRedDotRequest();
	}

	@Override
	public void onResponse(int requestId, int errorCode, JceStruct request, JceStruct response) {
	}

	@Override
	public void onResponse(int sceneId, JceStruct request, final JceStruct response) {
		runOnMain(new Runnable() {

			@Override
			public void run() {
				if (response instanceof GetFeedBackRedDotResponse) {
					GetFeedBackRedDotResponse redDotResponse = (GetFeedBackRedDotResponse) response;
					// A nonzero ret is dropped. Example: msgCount 3 gives state true and msgCount
					// 3; msgCount 0 gives state false and msgCount 0.
					if (redDotResponse.ret == 0) {
						Message msg = CoreRouter.getInstance().obtainMessage();
						msg.what = 1073;
						Bundle data = new Bundle();
						if (redDotResponse.msgCount > 0) {
							data.putBoolean("state", true);
						} else {
							data.putBoolean("state", false);
						}
						data.putInt("msgCount", redDotResponse.msgCount);
						msg.setData(data);
						CoreRouter.getInstance().dispatchMessage(msg);
					}
				}

			}
		});
	}
}
