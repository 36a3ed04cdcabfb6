/*
 * Routes numbered player events into a lazily created UIController. Events 11 and 12 store user
 * and video info, and 5100 marks the player ready and stores it. Only after that, and only with
 * style enabled, do events 5 and 3002 create the controller (event 5) and attach it to the
 * container through AsyncExecutor. A click listener that arrives before the controller exists is
 * parked in controllerClickListener and handed over when the controller is created.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnControllerClickListener;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.plugin.PlayerEventListener;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.uicontroller.controller.UIController;
import com.tencent.qqlive.mediaplayer.uicontroller.asset.AssetConfig;

public class PlayerUIController implements PlayerEventListener {
	private Context context;
	private ViewGroup container;
	private TVK_PlayerVideoInfo videoInfo;
	private TVK_UserInfo userInfo;
	/**
	 * Pending listener held only while no controller exists; it is cleared once handed over or on
	 * event 2001.
	 */
	private OnControllerClickListener controllerClickListener;
	/**
	 * Set only by event 5100; it gates both controller creation and attachment.
	 */
	private boolean playerReady;
	private TVK_IMediaPlayer player;
	UIController controller;

	@Override
	public void onEvent(int what, int arg1, int arg2, String desc, Object obj) {
		Message.obtain();
		switch (what) {

		case 5:
			if (UIconfig.isStyleEnabled() && playerReady) {
				// Created once; initController uses whatever user and video info arrived earlier,
				// so events 11 and 12 must come first to take effect.
				if (controller == null) {
					controller = AssetConfig.getController(context);
					if (controller != null && controller != null) {
						controller.initController(context, userInfo, videoInfo, "", 0L, 0L);
						if (controllerClickListener != null) {
							controller.setOnControllerClickListener(controllerClickListener);
							controllerClickListener = null;
						}
					}
				}
				// Attachment is posted on every event 5, not only the one that created the
				// controller.
				RefreshTask task = new RefreshTask(this);
				AsyncExecutor.post(task);
			}
			break;
		case 2001:
			if (controller != null) {
				controller.resetUI();
				// resetUI keeps the same controller instance; only the pending listener is
				// dropped.
				controllerClickListener = null;
			}
			break;
		case 103:
			if (controller != null) {
				controller.informJustStart(true);
			}
			break;
		case 104:
			if (controller != null) {
				controller.informJustPause(true);
			}
			break;
		case 105:
			if (controller != null) {
				controller.informJustResume(true);
			}
			break;
		case 3002:
			if (UIconfig.isStyleEnabled() && playerReady) {
				Runnable addTask = new Runnable() {
					@Override
					public void run() {
						if (controller != null)
							attachController();
					}
				};
				AsyncExecutor.post(addTask);
			}
			break;
		case 901:
			if (controller != null)
				controller.onSurfaceCreated();
			break;
		case 900:
			if (controller != null)
				controller.onSurfaceDestoryed();
			break;
		case 5008:
			// Event 5008 changes the mini-window state with false, then shares 5003's listener
			// path.
			if (controller != null) {
				controller.dealMiniWindow(false);
			}
			// falls through to set the click listener
		case 5003:
			if (controller != null) {
				controller.setOnControllerClickListener((OnControllerClickListener) obj);
			}
			else {
				// Parked until event 5 creates the controller.
				controllerClickListener = (OnControllerClickListener) obj;
			}
			break;
		case 5009:
			if (controller != null) {
				controller.dealMiniWindow(true);
			}
			break;
		case 5100:
			playerReady = true;
			player = (TVK_IMediaPlayer) obj;
			break;

		case 11:
			userInfo = (TVK_UserInfo) obj;
			break;
		case 12:
			videoInfo = (TVK_PlayerVideoInfo) obj;
			break;

		default:
			break;

		}
	}

	/**
	 * Does nothing unless both controller and container are set; passes the player stored by event
	 * 5100.
	 */
	public void attachController() {
		if (controller == null || container == null || !(container instanceof ViewGroup))
			return;
		controller.attachTo(container,player);
	}
}
