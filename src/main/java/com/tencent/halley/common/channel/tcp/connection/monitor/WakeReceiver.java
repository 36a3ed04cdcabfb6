/*
 * Receives the heartbeat alarm broadcast and passes its action to ActionDispatcher, which calls
 * the monitor registered for it. Empty actions are ignored.
 */
package com.tencent.halley.common.channel.tcp.connection.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;

/**
 * Timer唤醒广播接收器 ，仅用于自定义广播ACTION_HEART_BEAT
 *
 */
public class WakeReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any Throwable is swallowed, so a bad broadcast cannot crash the receiver.
		try {
			String action = intent.getAction();
			HalleyLog.debug("halley-cloud-WakeReceiver", "WakeReceiver onReceive:"+ action);
			if(!ProcessUtil.isEmpty(action)){
				ActionDispatcher.getInstance().onAction(action);
			}
		} catch (Throwable tx) {
		}		
	}
}
