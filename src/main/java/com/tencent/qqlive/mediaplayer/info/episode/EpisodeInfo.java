package com.tencent.qqlive.mediaplayer.info.episode;

/**
 * The episodes of the series being played (what UIControllerListener.getEpisodeInfo hands the
 * controller UI).
 */
public class EpisodeInfo {
}
