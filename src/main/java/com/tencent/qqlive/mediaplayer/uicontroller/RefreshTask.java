/*
 * Runnable posted by PlayerUIController that later attaches its controller, skipping when none
 * exists.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class RefreshTask implements Runnable {
	final PlayerUIController owner;

	RefreshTask(PlayerUIController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.controller != null)
			owner.attachController();
	}

}
