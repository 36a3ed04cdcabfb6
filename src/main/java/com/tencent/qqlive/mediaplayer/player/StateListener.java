package com.tencent.qqlive.mediaplayer.player;

/**
 * Told when a decoder player has reset.
 */
public interface StateListener {
	void onPlayerReset();
}
