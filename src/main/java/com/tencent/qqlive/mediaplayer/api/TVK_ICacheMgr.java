package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

/**
 * Preloads videos into the cache and tells whether one is cached.
 */
public interface TVK_ICacheMgr {
}
