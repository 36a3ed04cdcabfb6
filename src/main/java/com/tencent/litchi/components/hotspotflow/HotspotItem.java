package com.tencent.litchi.components.hotspotflow;

/**
 * Items measure their text, play their entrance animation, and report their measured sizes and
 * priority.
 */
public interface HotspotItem {
    void measureText();

    void playEntrance();

    int getMeasuredContentWidth();

    int getMeasuredHotspotWidth();

    int getHotspotHeight();

    int getPriority();
}
