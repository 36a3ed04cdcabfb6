package com.tencent.qqlive.mediaplayer.info.recommend;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

import java.util.ArrayList;

/**
 * The videos recommended at the end of the one being played.
 */
public class RecommendInfo {

	private final ArrayList<TVK_NetVideoInfo.RecommadInfo> recommends = new ArrayList<TVK_NetVideoInfo.RecommadInfo>();

	public ArrayList<TVK_NetVideoInfo.RecommadInfo> getRecommends() {
		return recommends;
	}
}
