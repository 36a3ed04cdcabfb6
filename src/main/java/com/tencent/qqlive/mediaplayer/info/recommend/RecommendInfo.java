package com.tencent.qqlive.mediaplayer.info.recommend;

/**
 * The videos recommended at the end of the one being played (what
 * UIControllerListener.getRecommendInfo hands the controller UI).
 */
public class RecommendInfo {
}
