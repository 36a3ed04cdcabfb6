/*
 * Callback for a card event name with its card model and bound data.
 */
package com.tencent.leaf.runtime;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.model.CardData;

/**
 * 事件监听类
 */
public interface ActionListener {
  boolean onAction(String event, BaseCardModel card, CardData data);
}
