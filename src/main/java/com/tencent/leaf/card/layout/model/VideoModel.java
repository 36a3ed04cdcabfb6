package com.tencent.leaf.card.layout.model;

/**
 * Model for a video element, adding only a spacing field.
 */
public class VideoModel extends BaseCardModel {
    public int spacing = 0;

    @Override
    public int getType() {
        return 13;
    }
}
