/*
 * Shared static map from layout id to parsed card model, read and written by DyUtils.loadLayout;
 * synchronizedMap guards each single call.
 */
package com.tencent.leaf.card;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.utils.LRULinkedHashMap;

import java.util.Collections;
import java.util.Map;

/**
 * 存放json格式的卡片样式
 */
public class LayoutCache {
    public static Map<Integer, BaseCardModel> layouts = Collections.synchronizedMap(new LRULinkedHashMap<Integer, BaseCardModel>(30));
}
