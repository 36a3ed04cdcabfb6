package com.tencent.qqlive.mediaplayer.api;

/**
 * Casts to DLNA devices; loaded by name, so it may be absent.
 */
public interface TVK_IDlnaMgr {
}
