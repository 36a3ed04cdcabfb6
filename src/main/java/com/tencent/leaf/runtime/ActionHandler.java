package com.tencent.leaf.runtime;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.model.CardData;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;

/**
 * CardView的事件转发, ActionListener判别
 */
public abstract class ActionHandler implements DefaultLeafActionHandler {

  public static final String TAG = ActionHandler.class.getSimpleName();

  /**
   * Default listener: logs the event in debug builds and returns false for every event.
   */
  private ActionListener listener = new ActionListener() {
    @Override
    public boolean onAction(String event, BaseCardModel card, CardData data) {

      if (Global.debug) {
        Logger.debug(TAG, event);
      }

      return false;
    }
  };

  /**
   * 返回实际处理的Action, 主要用于文本变换
   * @param name 待转换的事件名称
   * @return 返回真正的事件名称
   */
  public abstract String transform(String name);

  /**
   * 通过事件派发处理事件
   * @param name 事件名称
   * @param card 卡片对象
   * @param data 绑定数据
   */
  public boolean handle(String name, BaseCardModel card, CardData data) {
    // The name is transformed before dispatch, so listeners see the transformed name, not the raw
    // one.
    String actionEvent = this.transform(name);
    return listener.onAction(actionEvent, card, data);
  }


  /**
   * 设置监听器
   * @param l 监听器
   */
  public ActionHandler setListener(ActionListener l) {
    // l must not be null; handle calls it without a check. Returns this so calls can be chained.
    this.listener = l;
    return this;
  }

}
