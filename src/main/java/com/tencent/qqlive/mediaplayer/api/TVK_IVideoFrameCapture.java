package com.tencent.qqlive.mediaplayer.api;

/**
 * Grabs frames of a video without showing it.
 */
public interface TVK_IVideoFrameCapture {
}
