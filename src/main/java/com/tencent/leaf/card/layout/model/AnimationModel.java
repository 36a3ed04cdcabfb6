/*
 * Holds the animation options of one layout node, reported as type id 27. parseJson copies the
 * string values of the "-"-prefixed keys named in animationKeys and srcKeys from the node's JSON
 * object into attributes. Each getter then converts its own entry on every call and caches the
 * result in a private field. When an entry is absent, the getter returns the field's last value,
 * which starts as 0, false or null. getSrc runs its raw value through styleBean.resolveVariable,
 * so styleBean must be non-null whenever a src entry exists.
 */
package com.tencent.leaf.card.layout.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.model.CardData;

import java.util.HashMap;

public class AnimationModel extends BaseCardModel {
    public HashMap<String, String> attributes = new HashMap<String, String>();

    public static final String[] animationKeys = {
            "scale","loop", "autoPlay", "imageAssetsFolder", "speed"
    };

    public static final String[] srcKeys = {
            "src"
    };
    private float speed;
    private float scale;
    private boolean loop;
    private boolean autoPlay;
    private String imageAssetsFolder;
    private String src;
    /**
     * Parses the entry again on each call, so "1.5" gives 1.5f; text that is not a number makes
     * Float.parseFloat throw NumberFormatException.
     */
    public float getSpeed(){
        String str = attributes.get("speed");
        if(str!=null){
            speed= Float.parseFloat(str);
        }
        return speed;
    }
    public float getScale() {
        String strScale = attributes.get("scale");
        if (strScale != null) {
            scale = Float.parseFloat(strScale);
        }
        return scale;
    }
    public String getImageAssetsFolder(){
        // Unlike the other getters this one assigns without a null check, so an absent entry
        // returns null.
        imageAssetsFolder=attributes.get("imageAssetsFolder");
        return imageAssetsFolder;
    }
    public String getSrc(){
        String src2 = attributes.get("src");
        if(src2!=null){
            src=styleBean.resolveVariable(styleBean.getName(), "src", src2);
        }
        return src;
    }
    public boolean isLoop(){
        String loopStr=attributes.get("loop");
        // The match ignores case, so "TRUE" sets true, while any other text such as "yes" or an
        // empty value leaves loop at its previous value, which is false at first.
        if (!TextUtils.isEmpty(loopStr)) {
            switch (loopStr.toLowerCase()) {
                case "true":
                    loop = true;
                    break;
                case "false":
                    loop = false;
                    break;
                default:
                    break;
            }
        }
        return loop;
    }
    public boolean isAutoPlay() {
        String autoPlayStr = attributes.get("autoPlay");
        // Same rule as isLoop: only "true" or "false" in any case change the cached value.
        if (!TextUtils.isEmpty(autoPlayStr)) {
            switch (autoPlayStr.toLowerCase()) {
                case "true":
                    autoPlay=  true;
                    break;
                case "false":
                    autoPlay=  false;
                    break;
                default:
                    break;
            }
        }
        return autoPlay;
    }




    @Override
    public int getType() {
        return 27;
    }


    @Override
    public void parseJson(JsonElement cardItem, HashMap... cardData) {
        super.parseJson(cardItem, cardData);
        JsonObject cardItemObj = cardItem.getAsJsonObject();
        if (null != cardItemObj) {
            // JSON keys carry a leading "-", for example "-speed", but attributes stores the bare
            // key; getAsString turns a JSON number 1.5 into "1.5".
            for (String key: animationKeys)  {
                JsonElement v = cardItemObj.get("-" + key);
                if (null != v) {
                    attributes.put(key, v.getAsString());
                }
            }

            for (String key: srcKeys)  {
                JsonElement v = cardItemObj.get("-" + key);
                if (null != v) {
                    attributes.put(key, v.getAsString());
                }
            }
        }
    }

    @Override
    public <T extends BaseDyView> void applyStyle(T view, CardData cardData) {
        super.applyStyle(view, cardData);
    }
}
