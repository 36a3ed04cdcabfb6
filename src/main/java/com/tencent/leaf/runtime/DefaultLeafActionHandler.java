package com.tencent.leaf.runtime;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.model.CardData;

/**
 * What a card container takes as its action consumer (BaseDyView.setActionConsumer). ActionHandler
 * and its subclasses implement it, so the app can hold any of them under this name.
 */
public interface DefaultLeafActionHandler {

  String transform(String name);

  boolean handle(String name, BaseCardModel card, CardData data);

  DefaultLeafActionHandler setListener(ActionListener l);
}
