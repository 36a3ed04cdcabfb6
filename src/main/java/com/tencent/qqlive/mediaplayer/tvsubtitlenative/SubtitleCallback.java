package com.tencent.qqlive.mediaplayer.tvsubtitlenative;

/**
 * Registered with the native subtitle library under a subtitle's handle.
 */
public interface SubtitleCallback {
}
