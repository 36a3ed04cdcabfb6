/*
 * Receives push-service messages. Notification show and click events are only logged, while data
 * messages are repacked into an android.os.Message and handed to CoreRouter for dispatch.
 */
package com.tencent.nuclearcore.halleyservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.tencent.halley.message.MsgReceiver;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;

import java.util.Map;

public class MyMsgReceiver extends MsgReceiver {

  /**
   * Only logs; context and extraInfo are not used.
   */
  @Override
	public void onNotificationClick(Context context, String msgId, String msgType, String customContent,
	        String title, String content, Map<String, String> extraInfo) {
		Log.d("MyMsgReceiver", "[jsmith] [multipush] onNotificationShow, msgId : " + msgId 
				+ ", notificationType : " + msgType
				+ ", notificationParam : " + customContent 
				+ ", title : " + title 
				+ ", body : " + content);
	}

  @Override
	public void onNotificationShow(Context context, String msgId, String msgType, String customContent,
	        String title, String content, Map<String, String> extraInfo) {
		Log.d("MyMsgReceiver", "[jsmith] [multipush] onNotificationShow, msgId : " + msgId 
				+ ", notificationType : " + msgType
				+ ", notificationParam : " + customContent 
				+ ", title : " + title 
				+ ", body : " + content);
	}

	@Override
	public void onReceiveData(Context context, String msgId, Map<String,byte[]> data) {
		Log.i("MyMsgReceiver", "[jsmith] [multipush] onReceiveData, msgId : " + msgId);
		// what stays 0 unless some key equals "voice_data", which sets it to 1011 so the dispatch
		// target can recognise voice payloads.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// Null or empty data dispatches nothing; a non-empty map is copied key by key into the
		// bundle, keeping every entry and not only voice_data.
		if(data != null && data.size() > 0) {
			for(Map.Entry<String, byte[]> entry : data.entrySet()) {
				String key = entry.getKey();
				bundle.putByteArray(key, entry.getValue());
				if("voice_data".equals(key)) {
					msg.what = 1011;
				}
				Logger.info("tts", "onReceiveData-key: " + entry.getKey() + ", value: " + entry.getValue());
			}
			msg.setData(bundle);
			Logger.info("tts", "onReceiveData, sendEvent: " + msg.toString());
			// The message carries the bundle through setData, so receivers read the byte arrays
			// with getData().getByteArray under the original keys.
			CoreRouter.getInstance().dispatchMessage(msg);
		}
	}

}
