/*
 * Sends subscribe and unsubscribe requests for a theme and turns their outcome into warnings and
 * CoreRouter broadcasts. A failed request shows a warning and broadcasts code 1075, with the op as
 * its status. A reply with ret 0 broadcasts 1049 after a subscribe and 1067 after an unsubscribe.
 * Unlike the other engines here, it is not a singleton.
 */
package com.tencent.litchi.found;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.common.jce.OpSubRequest;
import com.tencent.litchi.common.jce.OpSubResponse;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class SubscribeEngine extends JceDataPresenter<OpSubResponse, CommonEngineCallback> {
	@Override
	public int load() {
		return 0;
	}

	//type 0：订阅，1取消订阅
	public int sendSubscribe(String themeID, int type) {
		OpSubRequest req = new OpSubRequest();
		req.themeID = themeID;
		// op carries the caller's choice, while type is always 0 here.
		req.op = type;
		req.type = 0;
		return this.sendRequest(req);
	}

	@Override
	public void onResponse(int cmdId, int errorCode, JceStruct req, JceStruct resp) {
		// The request is cast to OpSubRequest, so requests built by sendSubscribe are expected.
		// Status is "0" for op 0 and "1" for any other op.
		if (req != null) {
			int op = ((OpSubRequest) req).getOp();
			if(op == 0) {
				DialogUtil.showWarning("订阅失败");
			}else{
				DialogUtil.showWarning("取消订阅失败");
			}
			notifyUnsubscribeStatus(((OpSubRequest) req).getThemeID(), op == 0 ? "0" : "1");
		}
	}

	@Override
	public void onResponse(int cmdId, JceStruct req, JceStruct resp) {
		if (null != resp && resp instanceof OpSubResponse) {
			OpSubResponse rsp = (OpSubResponse) resp;
			int op = ((OpSubRequest) req).getOp();
			// A non-zero ret gets the same warning as a failed request, but no broadcast.
			if (rsp.ret != 0) {
				if(op == 0) {
					DialogUtil.showWarning("订阅失败");
				}else{
					DialogUtil.showWarning("取消订阅失败");
				}
			} else {
				Message msg = CoreRouter.getInstance().obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("theme_id", ((OpSubRequest) req).themeID);
				msg.setData(bundle);
				if (op == 0) {
					msg.what = 1049;
				} else {
					msg.what = 1067;
				}
				CoreRouter.getInstance().dispatchMessage(msg);
			}
		}
	}

	//参数：id：是订阅条目的唯一标示；status：当前订阅状态
	public void notifySubscribeStatus(String id, String status) {
		// An empty id or status sends nothing; otherwise id goes out under both data_id and
		// theme_id.
		if(TextUtils.isEmpty(id) || TextUtils.isEmpty(status)) return;
		Message msg = CoreRouter.getInstance().obtainMessage();
		msg.what = 1051;
		Bundle bundle = new Bundle();
		bundle.putString("data_id", id);
		bundle.putString("subscribe_status", status);
		bundle.putString("theme_id", id);
		msg.setData(bundle);
		CoreRouter.getInstance().dispatchMessage(msg);
	}

	//参数：id：是订阅条目的唯一标示；status：当前订阅状态
	public void notifyUnsubscribeStatus(String id, String status) {
		// Builds the same bundle as notifySubscribeStatus, but sends it with code 1075.
		if(TextUtils.isEmpty(id) || TextUtils.isEmpty(status)) return;
		Message msg = CoreRouter.getInstance().obtainMessage();
		msg.what = 1075;
		Bundle bundle = new Bundle();
		bundle.putString("data_id", id);
		bundle.putString("subscribe_status", status);
        bundle.putString("theme_id", id);
		msg.setData(bundle);
		CoreRouter.getInstance().dispatchMessage(msg);
	}
}
