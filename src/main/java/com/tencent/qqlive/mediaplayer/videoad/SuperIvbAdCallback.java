package com.tencent.qqlive.mediaplayer.videoad;

/**
 * The callback of a super ivb ad: the same events as an ivb ad.
 */
public interface SuperIvbAdCallback extends IvbAdCallback {
}
