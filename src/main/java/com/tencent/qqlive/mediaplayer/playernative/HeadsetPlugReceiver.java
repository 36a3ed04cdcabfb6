package com.tencent.qqlive.mediaplayer.playernative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the native player when a headset is plugged in or out.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
			return;
		}
		PlayerNativeWrapper wrapper = PlayerNativeWrapper.GetPlayerInstance(context);
		if (wrapper != null) {
			wrapper.setHeadPhonePlug(intent.getIntExtra("state", 0) == 1);
		}
	}
}
