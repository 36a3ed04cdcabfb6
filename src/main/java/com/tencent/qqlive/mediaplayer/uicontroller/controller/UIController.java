package com.tencent.qqlive.mediaplayer.uicontroller.controller;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/**
 * The player's controller UI (play bar, buttons) that PlayerUIController drives; it comes from
 * the outside assets the host sets (AssetConfig).
 */
public interface UIController {

	void initController(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition);

	void setOnControllerClickListener(TVK_IMediaPlayer.OnControllerClickListener listener);

	void attachTo(ViewGroup container, TVK_IMediaPlayer player);

	void resetUI();

	void informJustStart(boolean started);

	void informJustPause(boolean paused);

	void informJustResume(boolean resumed);

	void onSurfaceCreated();

	void onSurfaceDestoryed();

	void dealMiniWindow(boolean isMini);
}
