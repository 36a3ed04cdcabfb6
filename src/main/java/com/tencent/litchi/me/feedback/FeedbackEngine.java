/*
 * Sends feedback messages and fetches history pages through JceDataPresenter.sendRequest, then
 * hands results to a FeedbackCallback via runOnMain. Each successful fetch saves contextData,
 * which the next requestFetch sends back to page onwards. The loading dialog is stopped on every
 * response, success or error.
 */
package com.tencent.litchi.me.feedback;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.FeedBackMsg;
import com.tencent.litchi.common.jce.FeedBackRequest;
import com.tencent.litchi.common.jce.FeedBackResponse;
import com.tencent.litchi.common.jce.GetUserFeedBackRequest;
import com.tencent.litchi.common.jce.GetUserFeedBackResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.components.dialog.DialogUtil;

import java.util.List;

public class FeedbackEngine extends
		JceDataPresenter<GetUserFeedBackResponse, CommonEngineCallback> {
	private FeedbackCallback callback;
	/**
	 * Number of messages asked for per fetch.
	 */
	private int pageSize = 5;
	/**
	 * Paging value from the last successful fetch; it stays null until one succeeds, so the first
	 * request carries none.
	 */
	private byte[] contextData;
	public FeedbackEngine(FeedbackCallback callback) {
		this.callback = callback;
	}

	@Override
	public int load() {
		return 0;
	}

	/**
	 * Uses the same type mapping as ChatPresenter.toFeedBackMsg and keeps the local fbId, so the
	 * response can be matched back to its row.
	 */
	public int sendMessage(ChatItem chat) {
		final FeedBackRequest jceRequest = new FeedBackRequest();
		FeedBackMsg msrg = new FeedBackMsg();
		// item type 6 is an image, 1 text, 4 link
		if (chat.getType() == 6) {
			msrg.msgType = 3;
			msrg.content = chat.getContent();
			msrg.imgContent = chat.getImageData();
		} else if (chat.getType() == 1) {
			msrg.msgType = 1;
			msrg.content = chat.getContent();
		} else if (chat.getType() == 4) {
			msrg.msgType = 2;
			msrg.content = chat.getContent();
		}

		msrg.fbID = chat.getFbId();
		jceRequest.msg = msrg;
		return sendRequest(jceRequest);
	}

	@Override
	public void onResponse(int type, int errorCode, JceStruct request,
			JceStruct response) {

		DialogUtil.stopLoadingDialog();
		if (request instanceof FeedBackRequest) {
			final String fbId = ((FeedBackRequest) request).msg.fbID;
			if (callback != null) {
				runOnMain(new Runnable() {

					@Override
					public void run() {
						callback.onSendResult(fbId, null, -1, null);
					}
				});
			}
		}

	}

	@Override
	public void onResponse(int type, JceStruct request, JceStruct response) {

		DialogUtil.stopLoadingDialog();

		if (response != null && response instanceof FeedBackResponse) {
			final int ret = ((FeedBackResponse) response).ret;

			if (callback != null) {
				final FeedBackMsg msg = ((FeedBackResponse) response).msg;
				final FeedBackMsg autoReplyMsg = ((FeedBackResponse) response).autoReplyMsg;
				// The id comes from the request, because the presenter finds rows by the id they
				// were sent with.
				final String fbId = ((FeedBackRequest) request).msg.fbID;

				runOnMain(new Runnable() {

					@Override
					public void run() {
						callback.onSendResult(fbId, msg, ret, autoReplyMsg);
					}
				});
			}
		}
		if (response != null && response instanceof GetUserFeedBackResponse) {
			GetUserFeedBackResponse rsp = (GetUserFeedBackResponse)response;
			// Only a page with ret 0 moves the cursor; an empty list updates contextData without a
			// callback.
			if(rsp.ret == 0){
				contextData = rsp.contextData;
				final List<FeedBackMsg> msgs = rsp.msgList;
				if(callback != null && msgs != null && msgs.size() > 0){
					runOnMain(new Runnable() {

						@Override
						public void run() {
							callback.onMessagesLoaded(msgs);
						}
					});
				}
			}
		}
	}

	public int requestFetch() {
		GetUserFeedBackRequest getRequest = new GetUserFeedBackRequest();
		getRequest.contextData = contextData;
		getRequest.pageSize = pageSize;
		return sendRequest(getRequest);
	}

	public interface FeedbackCallback {
		void onSendResult(String callbackFbId, FeedBackMsg msg, int retCode,
				FeedBackMsg autoReply);

		void onMessagesLoaded(List<FeedBackMsg> messages);
	}
	

}
