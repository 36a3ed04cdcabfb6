package com.tencent.qqlive.mediaplayer.info.episode;

import com.tencent.qqlive.mediaplayer.uicontroller.VideoInfo2;

import java.util.ArrayList;

/**
 * The episodes of the series being played, in order, and which one plays.
 */
public class EpisodeInfo {

	private final ArrayList<VideoInfo2> episodes = new ArrayList<VideoInfo2>();
	private int currentIndex = -1;

	public ArrayList<VideoInfo2> getEpisodes() {
		return episodes;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
}
