/*
 * Lazily created singleton that turns card JSON, read from a file or a string, into BaseCardModel
 * trees. A load carrying DyGlobalItems replaces the shared cards map and returns a placeholder
 * model. Later loads merge those global items with their own DyItems, so a card that uses global
 * items needs the global definitions loaded first. Shapes, then items, go into a parse context
 * that LayoutParser and the layout models read.
 */
package com.tencent.leaf.runtime;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.RelativeLayoutModel;
import com.tencent.leaf.card.layout.model.LayoutParser;
import com.tencent.leaf.card.layout.model.LinearLayoutModel;
import com.tencent.leaf.card.layout.model.ShapeModel;
import com.tencent.leaf.card.layout.model.ShapeParser;
import com.tencent.nuclearcore.common.IoUtils;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 加载卡片数据
 */
public class CardLoader {

  private static CardLoader instance = null;
  private HashMap<String, BaseCardModel> cards = null;
  private com.google.gson.Gson gson = new com.google.gson.Gson();
  private JsonParser parser = new JsonParser();

  private CardLoader() {
  }

  public static synchronized CardLoader getInstance() {
    if (instance == null) {
      instance = new CardLoader();
    }
    return instance;
  }

  /**
   * 获取卡片数目
   */
  public int getCardCount() {
    // Counts only the items from the latest DyGlobalItems load, and gives 0 before any.
    return cards == null ? 0 : cards.size();
  }

  /**
   * 加载卡片
   * @param filepath 卡片文件路径
   */
  public BaseCardModel loadCard(String filepath) {
    FileReader fr = null;
    BaseCardModel model = null;
    try {
      fr = new FileReader(filepath);
      JsonElement e = parser.parse(fr);
      model = parseCard(e);
    } catch (FileNotFoundException e1) {
      e1.printStackTrace();
    } finally {
      IoUtils.closeQuietly(fr);
    }

    return model;
  }

  /**
   * 从字符串加载Card数据
   * @param jsonString 卡片JSON字符串
   */
  public BaseCardModel loadCardFromString(String jsonString){
    JsonElement e = parser.parse(jsonString);
    return parseCard(e);
  }

  /**
   * 分析卡片元素
   * @param element 卡片JSON元素
   */
  private BaseCardModel parseCard(JsonElement element) {
    HashMap<String, Object> parseContext = new HashMap<String, Object>();
    final JsonObject root = element.getAsJsonObject();
    if (root == null) {
      return null;
    }

    // Walks the top-level entries in order and returns at the first one that yields global items
    // or a layout; an entry with neither falls through, and null comes back when none does.
    Iterator<Entry<String, JsonElement>> iterator = root.entrySet()
        .iterator();

    while (iterator.hasNext()) {
      Entry<String, JsonElement> entry = iterator.next();
      String key = entry.getKey();
      JsonElement value = entry.getValue();
      if (value == null) {
        continue;
      }

      Iterator<Entry<String, JsonElement>> it = value.getAsJsonObject().entrySet()
          .iterator();
      // Copies the entry's object into a map so each section can be looked up by name; a value
      // that is not an object makes getAsJsonObject throw IllegalStateException.
      HashMap<String, JsonElement> map = new HashMap<String, JsonElement>();
      while (it.hasNext()) {
        Entry<String, JsonElement> val = it.next();
        String k = val.getKey();
        JsonElement elm = val.getValue();
        map.put(k, elm);
      }

      JsonElement shape = map.get("DyShapes");
      // Shapes go into parseContext before any layout is parsed, so layouts can refer to them.
      HashMap<String, ShapeModel> shapes = new ShapeParser().parseShapes(shape);
      parseContext.put("DyShapes", shapes);

      JsonElement globalItem = map.get("DyGlobalItems");
      if (globalItem != null) {
        // Replaces the shared cards map rather than merging into it, so a second global load drops
        // items that only the first one had.
        cards = new LayoutParser().parseItems(globalItem, parseContext);
        return new BaseCardModel() {
          @Override
          public int getType() {
            return 0;
          }
        };
      }

      JsonElement itemsJson = map.get("DyItems");
      HashMap<String, BaseCardModel> cardModels = new HashMap<String, BaseCardModel>();
      if (cards != null) {
        // Global items go in first and this card's own items after, so a local item overrides a
        // global one with the same key: global {btn, title} plus local {title} keeps global btn
        // and local title.
        cardModels.putAll(cards);
      }
      HashMap<String, BaseCardModel> loadCards = new LayoutParser().parseItems(itemsJson, parseContext);
      if (loadCards != null)
        cardModels.putAll(loadCards);
      parseContext.put("DyItems", cardModels);

      JsonElement relativeLayoutJson = map.get("DyRelativeLayout");
      // A relative layout wins when both layout kinds are present.
      if (relativeLayoutJson != null) {
        RelativeLayoutModel res = new RelativeLayoutModel();
        res.parseJson(relativeLayoutJson, parseContext);
        return res;
      }

      JsonElement linearLayoutJson = map.get("DyLinearLayout");
      if (linearLayoutJson != null) {
        LinearLayoutModel linear = new LinearLayoutModel();
        linear.parseJson(linearLayoutJson, parseContext);
        return linear;
      }
    }
    return null;
  }
}
