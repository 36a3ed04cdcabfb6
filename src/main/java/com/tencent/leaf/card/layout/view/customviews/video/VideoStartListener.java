/*
 * Callback fired when playback starts; VideoItemView uses it to lay out again.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.media.MediaPlayer;

public interface VideoStartListener {
	public void onVideoStart(MediaPlayer player);
}
