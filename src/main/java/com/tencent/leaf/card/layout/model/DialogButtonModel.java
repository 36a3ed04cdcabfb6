/*
 * Extends the image node with dialog position and size options, reported as type id 24. parseJson
 * first lets ImageModel fill attributes, then copies the "-"-prefixed clickPointKeys and
 * dialogTypeKeys into dialogAttributes. The float getters parse their entry on each call and cache
 * it in a field; when the entry is absent they return the cached value, which starts at 0.
 * getDialogType resolves its value through styleBean, as ImageModel.getUrl does.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.model.CardData;

import java.util.HashMap;

/**
 * Button that opens a dialog, type id 24. Its own options live in dialogAttributes, apart from the
 * attributes map filled by ImageModel.
 */
public class DialogButtonModel extends ImageModel {

    public HashMap<String, String> dialogAttributes = new HashMap<>();
    private String dialogType = "";
    public static final String[] clickPointKeys = {
            "clickPointX", "clickPointY", "dialogHeight", "dialogWidth",
            "distanceX", "distanceY"
    };

    public static final String[] dialogTypeKeys = {
            "dialogType"
    };
    private float clickPointX;
    private float clickPointY;
    private float dialogHeight;
    private float dialogWidth;
    private float distanceX;
    private float distanceY;

    public int index;

    public String getDialogType() {
        String type = dialogAttributes.get("dialogType");
        if (type != null) {
            dialogType = styleBean.resolveVariable(styleBean.getName(), "dialogType", type);
        }
        return dialogType;
    }

    /**
     * A value set here survives only when the JSON had no "clickPointX", because getClickPointX
     * parses the entry again and overwrites the field.
     */
    public void setClickPointX(float value) {
        clickPointX = value;
    }

    public void setClickPointY(float value) {
        clickPointY = value;
    }

    @Override
    public int getType() {
        return 24;
    }


    @Override
    public void parseJson(JsonElement cardItem, HashMap... cardData) {
        super.parseJson(cardItem, cardData);
        JsonObject cardItemObj = cardItem.getAsJsonObject();
        if (cardItemObj != null) {
            for (String key: clickPointKeys)  {
                JsonElement v = cardItemObj.get("-" + key);
                if (null != v) {
                    dialogAttributes.put(key, v.getAsString());
                }
            }

            for (String key: dialogTypeKeys)  {
                JsonElement v = cardItemObj.get("-" + key);
                if (null != v) {
                    dialogAttributes.put(key, v.getAsString());
                }
            }
        }
    }

    @Override
    public <T extends BaseDyView> void applyStyle(T view, CardData cardData) {
        super.applyStyle(view, cardData);
    }

    /**
     * "300" gives 300.0f; text that is not a number makes Float.parseFloat throw
     * NumberFormatException.
     */
    public float getDialogHeight() {
        String str = dialogAttributes.get("dialogHeight");
        if (str != null) {
            dialogHeight = Float.parseFloat(str);
        }
        return this.dialogHeight;
    }

    public float getDialogWidth() {
        String str = dialogAttributes.get("dialogWidth");
        if (str != null) {
            dialogWidth = Float.parseFloat(str);
        }
        return this.dialogWidth;
    }

    public float getDistanceX() {
        String str = dialogAttributes.get("distanceX");
        if (str != null) {
            distanceX = Float.parseFloat(str);
        }
        return this.distanceX;
    }

    public float getDistanceY() {
        String str = dialogAttributes.get("distanceY");
        if (str != null) {
            distanceY = Float.parseFloat(str);
        }
        return this.distanceY;
    }

    public float getClickPointY() {
        String str = dialogAttributes.get("clickPointY");
        if (str != null) {
            clickPointY = Float.parseFloat(str);
        }
        return this.clickPointY;
    }

    public float getClickPointX() {
        String str = dialogAttributes.get("clickPointX");
        if (str != null) {
            clickPointX = Float.parseFloat(str);
        }
        return this.clickPointX;
    }
}
