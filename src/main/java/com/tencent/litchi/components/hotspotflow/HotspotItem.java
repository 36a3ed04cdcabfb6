package com.tencent.litchi.components.hotspotflow;

/**
 * Items can be started or stopped and report their measured sizes and priority.
 */
public interface HotspotItem {
    void start();

    void stop();

    int getMeasuredContentWidth();

    int getMeasuredHotspotWidth();

    int getHotspotHeight();

    int getPriority();
}
