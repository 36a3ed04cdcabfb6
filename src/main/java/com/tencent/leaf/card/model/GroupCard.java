/*
 * Card that holds named child cards in a LinkedHashMap, so their insertion order is kept.
 */
package com.tencent.leaf.card.model;

import java.util.LinkedHashMap;

public class GroupCard extends CardData {
    public LinkedHashMap<String, CardData> children = new LinkedHashMap<>();
}
