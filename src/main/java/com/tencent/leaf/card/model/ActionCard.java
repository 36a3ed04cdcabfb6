/*
 * Group card that adds an image card, byte resources, ActionUrl entries keyed by integer, an index
 * defaulting to -1 and a selected flag.
 */
package com.tencent.leaf.card.model;

import com.tencent.leaf.card.layout.bean.ActionUrl;

import java.util.Map;

public class ActionCard extends GroupCard {
    public ImageCard image = null;
    public Map<String, byte[]> actionResources = null;
    public int index = -1;
    public Map<Integer, ActionUrl> actionUrls = null;
    public boolean selected = false;
}
