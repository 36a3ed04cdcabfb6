/*
 * Sends follow and unfollow requests and tells the UI to roll back when one fails.
 * sendFollowRequest carries the target uid and a type, where 0 is treated as unfollow in the
 * warnings. On failure, both response callbacks build the same code 1071 message, with user_id and
 * the attempted type as status, then show a warning. A successful reply produces no message at
 * all.
 */
package com.tencent.litchi.me;

import android.os.Bundle;
import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.FollowRequest;
import com.tencent.litchi.common.jce.FollowResponse;
import com.tencent.litchi.common.jce.OpSubResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class FollowEngine extends JceDataPresenter<OpSubResponse, CommonEngineCallback> {

	@Override
	public int load() {
		// Follow state is not a list, so this sends nothing and returns 0.
		return 0;
	}

	public int sendFollowRequest(String userId, int type) {
		FollowRequest request = new FollowRequest();
		request.uid = userId;
		request.type = type;
		return sendRequest(request);
	}

	@Override
	public void onResponse(int requestId, int errorCode, JceStruct request, JceStruct response) {
		// This overload reads neither errorCode nor response, so every call is reported as a
		// failure. Type 0 warns that unfollowing failed; any other type warns that following
		// failed.
		int type = ((FollowRequest) request).type;
		// 关注失败还原UI界面
		Message msg = CoreRouter.getInstance().obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("user_id", ((FollowRequest) request).uid);
		bundle.putInt("status", ((FollowRequest) request).type);
		msg.setData(bundle);
		msg.what = 1071;
		CoreRouter.getInstance().dispatchMessage(msg);
		if (type == 0) {
			DialogUtil.showWarning("取消关注失败");
		} else {
			DialogUtil.showWarning("关注失败");
		}
	}

	@Override
	public void onResponse(int sceneId, JceStruct request, JceStruct response) {
		// A null response, a response of another type and ret 0 all leave the UI untouched; only a
		// nonzero ret triggers the rollback.
		if (response != null && response instanceof FollowResponse) {
			if (((FollowResponse) response).ret != 0) {// 服务器失败还原UI
				int type = ((FollowRequest) request).type;
				// 关注失败还原UI界面
				Message msg = CoreRouter.getInstance().obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("user_id", ((FollowRequest) request).uid);
				bundle.putInt("status", ((FollowRequest) request).type);
				msg.setData(bundle);
				msg.what = 1071;
				CoreRouter.getInstance().dispatchMessage(msg);
				if (type == 0) {
					DialogUtil.showWarning("取消关注失败");
				} else {
					DialogUtil.showWarning("关注失败");
				}
			}
		}

	}
}
