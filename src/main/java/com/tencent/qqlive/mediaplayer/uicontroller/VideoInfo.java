/*
 * Mutable holder for a video's title, identifier and integer position, each assigned through its
 * own setter.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

public class VideoInfo {
	/**
	 * Fields stay null, or zero for position, until their setters run.
	 */
	private String title;
	private String videoId;
	private int position;
	public String getTitle() {
		return title;
	}

	public void setTitle(String pTitle) {
		this.title = pTitle;
	}

	public void setVideoId(String pVideoId) {
		this.videoId = pVideoId;
	}	
	public void setPosition(int pPosition){
		position = pPosition;
	}

}
