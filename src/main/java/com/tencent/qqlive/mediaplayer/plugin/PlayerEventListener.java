package com.tencent.qqlive.mediaplayer.plugin;

/**
 * A plugin told about player events (by event id, with two numbers, a text and an object).
 */
public interface PlayerEventListener {
	void onEvent(int what, int arg1, int arg2, String desc, Object obj);
}
