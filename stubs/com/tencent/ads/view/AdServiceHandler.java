package com.tencent.ads.view;

/**
 * Stand-in for the host services the ad SDK may ask of the app (the ad SDK is not in this app).
 */
public interface AdServiceHandler {
}
